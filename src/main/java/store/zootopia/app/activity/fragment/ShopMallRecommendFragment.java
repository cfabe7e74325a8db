/*
 * Shows the recommend tab as one vertical list built from a single shop index request: an optional
 * supplier block on top and a product block below. initView turns off load-more and registers one
 * binder per data class on a MultiTypeAdapter that shares the items list. initData and
 * pull-to-refresh both call loadData, and resetViewData rebuilds the items from each successful
 * response.
 */
package store.zootopia.app.activity.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import store.zootopia.app.R;
import store.zootopia.app.activity.binder.ShopMallRecommendListBinder;
import store.zootopia.app.activity.binder.ShopMallRecommendTopBinder;
import store.zootopia.app.bean.ShopIndexDataResp;
import store.zootopia.app.bean.ShopMallRecommendListData;
import store.zootopia.app.bean.ShopMallRecommendTopData;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.RecyclerViewNoBugLinearLayoutManager;

public class ShopMallRecommendFragment extends NewBaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private MultiTypeAdapter mAdapter;
    /**
     * The adapter's own item list; resetViewData changes this same instance, and the adapter shows
     * the changes after notifyDataSetChanged.
     */
    private ArrayList<Object> items;

    public static ShopMallRecommendFragment newInstance() {
        return new ShopMallRecommendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.shop_mall_recommend_fragment;
    }

    @Override
    public void initView() {
        // The whole index comes in one response, so only refresh is enabled, and each refresh
        // reloads everything.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Default params span the full width with wrap-content height, so each block fills the
        // list's width.
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext()) {
            @Override public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        mAdapter = new MultiTypeAdapter();
        // The adapter picks a binder by item class: ShopMallRecommendTopData rows use the top
        // binder and ShopMallRecommendListData rows use the list binder.
        mAdapter.register(ShopMallRecommendTopData.class,new ShopMallRecommendTopBinder());
        mAdapter.register(ShopMallRecommendListData.class,new ShopMallRecommendListBinder());
        rvList.setAdapter(mAdapter);
        items = new Items();
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        loadData();
    }

    /**加载商品数据*/
    private void loadData(){
        // The dialog is shown on every load, pull-to-refresh included, and both callbacks dismiss
        // it.
        showProgressDialog();
        NetTool.getApi().getShopIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ShopIndexDataResp>>() {
                    @Override
                    public void onData(BaseResponse<ShopIndexDataResp> response) {
                        dismissProgressDialog();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        if(response.isSuccess()){
                            resetViewData(response.data);
                        }else{
                            // An unsuccessful reply keeps the old items and marks the list as
                            // having no more data.
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        dismissProgressDialog();
                    }
                });
    }

    private void resetViewData(ShopIndexDataResp resp){
        ShopMallRecommendTopData topData = new ShopMallRecommendTopData();
        topData.supplierList = resp.supplierList;

        ShopMallRecommendListData listData =new ShopMallRecommendListData();
        listData.productlist = resp.productlist;

        items.clear();
        // The supplier block is added only when its list is non-empty, but the product block is
        // always added, so the list holds one or two rows.
        if(topData.supplierList!=null&&topData.supplierList.size()!=0) {
            items.add(topData);
        }
        items.add(listData);

        mAdapter.notifyDataSetChanged();
    }

}
