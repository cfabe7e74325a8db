/*
 * Connects UserListActivity to its layout. It finds the title, list, empty view and refresh layout
 * by id and stores them in the activity's fields. Clicks on rl_close go through a debouncing
 * listener to target.onClick. unbind clears those fields and that listener, and throws if called a
 * second time.
 */
package store.zootopia.app.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import store.zootopia.app.R;

public class UserListActivity_ViewBinding implements Unbinder {
  private UserListActivity target;

  private View rlCloseView;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public UserListActivity_ViewBinding(UserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserListActivity_ViewBinding(final UserListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // rl_close has no field, so only the view is kept, for removing its listener later.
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
  public void unbind() {
    UserListActivity target = this.target;
    // target doubles as the already-unbound marker, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvList = null;
    target.rlEmpty = null;
    target.refresh = null;

    // Removing the listener drops the listener's reference back to the activity.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
