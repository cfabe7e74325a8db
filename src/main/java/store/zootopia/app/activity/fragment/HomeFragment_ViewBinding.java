/*
 * Connects HomeFragment to its layout: two fields receive their views, and three views send taps
 * to onViewClicked through debouncing listeners. unbind undoes both, may run only once, and leaves
 * the fragment's fields null.
 */
package store.zootopia.app.activity.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View containerView;
  private View rlMainTitleView;
  private View rlShareView;

  /**
   * Each lookup throws if the id is missing from source, and the message names the field or method
   * it was for.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onViewClicked'");
    // The clicked views are kept so unbind can remove their listeners; one onViewClicked handles
    // all three, so it must tell them apart by the view it is given.
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_title, "method 'onViewClicked'");
    rlMainTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onViewClicked'");
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
    target.mSmartRefreshLayout = null;

    containerView.setOnClickListener(null);
    containerView = null;
    rlMainTitleView.setOnClickListener(null);
    rlMainTitleView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
  }
}
