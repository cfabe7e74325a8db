/*
 * Connects OwnerBusinessDataActivity's @BindView fields and its onClick method to the views under
 * a root view, and undoes this in unbind. Each view is looked up by id and cast to its field's
 * type. rl_close and ll_year each get a DebouncingOnClickListener that passes the click to
 * target.onClick. These two views are kept in fields so that unbind can detach their listeners.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class OwnerBusinessDataActivity_ViewBinding implements Unbinder {
  private OwnerBusinessDataActivity target;

  private View rlCloseView;

  private View llYearView;

  public OwnerBusinessDataActivity_ViewBinding(OwnerBusinessDataActivity target) {
    // With no root view given, the lookups run on the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OwnerBusinessDataActivity_ViewBinding(final OwnerBusinessDataActivity target,
      View source) {
    this.target = target;

    View view;
    // The string argument names the field (and, for clickable views, the method) for the error
    // text of a lookup that fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_year, "field 'llYear' and method 'onClick'");
    target.llYear = Utils.castView(view, R.id.ll_year, "field 'llYear'", LinearLayout.class);
    llYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OwnerBusinessDataActivity target = this.target;
    // A binding can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvList = null;
    target.refresh = null;
    target.rlClose = null;
    target.tvYear = null;
    target.llYear = null;

    // Detaching the listeners stops the two views from holding on to this binding and, through it,
    // the activity.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    llYearView.setOnClickListener(null);
    llYearView = null;
  }
}
