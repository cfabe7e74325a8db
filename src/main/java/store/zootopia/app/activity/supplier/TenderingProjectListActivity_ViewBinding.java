/*
 * Binds TenderingProjectListActivity's annotated fields to views found by id under a root view,
 * and routes clicks on rl_close to the activity's onClick through a debouncing listener. unbind
 * clears the fields and the listener and may be called only once.
 */
package store.zootopia.app.activity.supplier;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import store.zootopia.app.R;

public class TenderingProjectListActivity_ViewBinding implements Unbinder {
  private TenderingProjectListActivity target;

  private View rlCloseView;

  /**
   * Uses the activity window's decor view as the root to search.
   */
  public TenderingProjectListActivity_ViewBinding(TenderingProjectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TenderingProjectListActivity_ViewBinding(final TenderingProjectListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type. The string
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.tv_empty_msg, "field 'tvEmptyMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlCloseView = view;
    // DebouncingOnClickListener delivers clicks through doClick, which forwards them to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TenderingProjectListActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvList = null;
    target.rlEmpty = null;
    target.refresh = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;

    // Removing the listener ends the view's reference to the activity through the anonymous
    // listener.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
