/*
 * Shows one category's goods as a paged grid with pull-to-refresh and load-more. newInstance
 * stores the category id in the arguments, onCreate reads it back, and initData loads the first
 * page. Refresh resets the page counter to 1 and load-more advances it before calling loadGoods,
 * which replaces the list on page 1 and appends on later pages. After each successful load, the
 * empty placeholder and the grid swap visibility.
 */
package store.zootopia.app.activity.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.ShopGoodsListAdapter;
import store.zootopia.app.bean.ProductItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;

public class ShopMallClassifyFragment extends NewBaseFragment {
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.refresh)
  SmartRefreshLayout refresh;
  @BindView(R.id.rl_empty)
  View rlEmpty;
  /**
   * Category id from the "TYPE" argument; it is never null after onCreate, because a missing
   * argument becomes an empty id.
   */
  private String mType;

  private ShopGoodsListAdapter goodsListAdapter;
  private List<ProductItem> mData = new ArrayList<>();

  /**
   * One-based number of the last page requested; size is the page length sent with every request.
   */
  int page =1;
  int size =  10;

  public static ShopMallClassifyFragment newInstance(String type) {
    ShopMallClassifyFragment fragment = new ShopMallClassifyFragment();
    // 使用Bundle传递分类类型
    Bundle bundle = new Bundle();
    bundle.putString("TYPE",type);
    fragment.setArguments(bundle);
    return fragment;
  }


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(getArguments()!=null){
      mType = getArguments().getString("TYPE");
    }
    if(mType==null||mType.length()==0){
      mType = "";
    }
  }

  @Override public int getContentView() {
    return R.layout.shop_mall_item_fragment;
  }

  @Override public void initView() {
    goodsListAdapter = new ShopGoodsListAdapter(getContext(), mData);
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
            HelpUtils.getGoodsListColumnSize(getContext()));
    rvList.setLayoutManager(layoutManager);
    rvList.setAdapter(goodsListAdapter);
    refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
          page++;
          loadGoods();
      }
    });
    refresh.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
          page = 1;
          loadGoods();
      }
    });
    refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
          page++;
          loadGoods();
      }
    });

  }

  @Override public void initData() {
    loadGoods();
  }

  /**
   * 加载数据
   */
  private void loadGoods(){
    // The progress dialog appears only for a first-page load of the category the parent pager is
    // showing, so pages loaded in the background stay silent. The cast requires the parent to be a
    // ShopFragment.
    if(page==1&&mType.equals(((ShopFragment)getParentFragment()).getSelectType())){
      showProgressDialog();
    }
    // Clears any earlier end-of-data mark, so load-more works again after a refresh.
    refresh.setNoMoreData(false);
    NetTool.getApi().getProductByType(mType,page,size).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<BaseResponse<List<ProductItem>>>() {
              @Override public void onData(BaseResponse<List<ProductItem>> response) {
                refresh.finishLoadMore();
                refresh.finishRefresh();
                dismissProgressDialog();
                if(response.isSuccess()){
                  // Page 1 replaces the list. An empty or null page marks the end: with 10 per
                  // page, an empty reply for page 3 keeps the 20 items already loaded and stops
                  // load-more.
                  if(page==1){
                    mData.clear();
                  }
                  if(response.data==null||response.data.size()==0) {
                    refresh.setNoMoreData(true);
                  }else{
                    mData.addAll(response.data);
                  }
                  if(mData.size()==0){
                    rlEmpty.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                  }else{
                    rlEmpty.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                  }
                  goodsListAdapter.notifyDataSetChanged();
                }else{
                  // Rolling page back makes the next load-more ask for the same page: if page 3
                  // fails, page returns to 2, and the next load-more requests 3 again.
                  if(page>1){
                    page--;
                  }
                }
              }

              @Override public void onError(Throwable e) {
                super.onError(e);
                refresh.finishLoadMore();
                refresh.finishRefresh();
                dismissProgressDialog();
                if(page>1){
                  page--;
                }
              }
            });
  }

}
