/*
 * Binds ShopMallRecommendFragment's list and refresh layout by id when constructed and nulls both
 * in unbind, which throws if it is called a second time. Each lookup throws if its view is missing
 * or has another type.
 */
package store.zootopia.app.activity.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import store.zootopia.app.R;

public class ShopMallRecommendFragment_ViewBinding implements Unbinder {
  private ShopMallRecommendFragment target;

  public ShopMallRecommendFragment_ViewBinding(ShopMallRecommendFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopMallRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refresh = null;
  }
}
