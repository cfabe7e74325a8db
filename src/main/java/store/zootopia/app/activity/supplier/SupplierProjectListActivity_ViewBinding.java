/*
 * Finds SupplierProjectListActivity's six bound views under a root view, wires the clear icon and
 * the close button to its onClick, and undoes all of this in unbind. The one-argument constructor
 * uses the window's decor view as the root. Each lookup throws, naming the field, when the id is
 * missing or the view has another type. Clicks reach onClick through the library's debouncing
 * listener, and onClick then switches on the view id.
 */
package store.zootopia.app.activity.supplier;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import store.zootopia.app.R;

public class SupplierProjectListActivity_ViewBinding implements Unbinder {
  private SupplierProjectListActivity target;

  /**
   * Kept separately because unbind nulls the activity's ivClear field but still needs the view to
   * remove its listener.
   */
  private View ivClearView;

  /**
   * The close view has no field on the activity, so this is the only reference unbind can use to
   * detach its listener.
   */
  private View rlCloseView;

  @UiThread
  public SupplierProjectListActivity_ViewBinding(SupplierProjectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierProjectListActivity_ViewBinding(final SupplierProjectListActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    // The same view backs both the ivClear field and the click listener, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierProjectListActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.rlEmpty = null;
    target.refresh = null;
    target.etKey = null;
    target.ivClear = null;
    target.tvTitle = null;

    // Removing the listeners breaks the path from these views back to the activity through the
    // anonymous listeners.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
