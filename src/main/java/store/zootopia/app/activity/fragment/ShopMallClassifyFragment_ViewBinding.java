/*
 * Binds ShopMallClassifyFragment's grid, refresh layout and empty placeholder by id in the
 * constructor and nulls them in unbind. Each lookup throws if its view is missing or has the wrong
 * type.
 */
package store.zootopia.app.activity.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import store.zootopia.app.R;

public class ShopMallClassifyFragment_ViewBinding implements Unbinder {
  private ShopMallClassifyFragment target;

  public ShopMallClassifyFragment_ViewBinding(ShopMallClassifyFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
  }

  @Override
  public void unbind() {
    ShopMallClassifyFragment target = this.target;
    // Unbinding twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refresh = null;
    target.rlEmpty = null;
  }
}
