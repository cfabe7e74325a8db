/*
 * Connects SupplierProjectDetailActivity's view fields and its onClick handler to views found
 * under a given root view, and unbind reverses this. The one-argument constructor uses the
 * window's decor view as that root. A lookup throws, naming the field, if the id is missing or the
 * view has the wrong type. Both the share view and the close view send clicks through debouncing
 * listeners to the same onClick, which switches on the view id.
 */
package store.zootopia.app.activity.supplier;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import store.zootopia.app.R;

public class SupplierProjectDetailActivity_ViewBinding implements Unbinder {
  private SupplierProjectDetailActivity target;

  /**
   * Held so that unbind can detach the listener. The close view has no field on the activity, so
   * rlCloseView is its only reference.
   */
  private View rlShareView;

  private View rlCloseView;

  @UiThread
  public SupplierProjectDetailActivity_ViewBinding(SupplierProjectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierProjectDetailActivity_ViewBinding(final SupplierProjectDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    // One lookup serves both the rlShare field and its click listener, so the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    SupplierProjectDetailActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rcList = null;
    target.rlShare = null;

    // Detaching the listeners means the views no longer reach the activity through the anonymous
    // listeners.
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
