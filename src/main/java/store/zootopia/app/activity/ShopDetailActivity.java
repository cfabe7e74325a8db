/*
 * Shows a supplier company as a header row followed by its products, which load a page at a time
 * in a pull-to-refresh list. The company either arrives as a serialized object in the "data"
 * bundle extra, and products load at once, or it is fetched first by the "companyId" extra; if
 * that fetch fails, the screen closes. loadData adds each product page as one grouped row after
 * the header, and on page 1 it discards earlier rows but keeps the header. The share button sends
 * a mini-program link built from the company id and name.
 */
package store.zootopia.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import store.zootopia.app.R;
import store.zootopia.app.activity.binder.EmptyBinder;
import store.zootopia.app.activity.binder.ShopDetailTopBinder;
import store.zootopia.app.activity.binder.ShopMallRecommendListBinder;
import store.zootopia.app.bean.EmptyData;
import store.zootopia.app.bean.ProductItem;
import store.zootopia.app.bean.ShopMallRecommendListData;
import store.zootopia.app.bean.SupplierCompanyListItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.RecyclerViewNoBugLinearLayoutManager;
import store.zootopia.app.utils.ShareDialogFragment;

public class ShopDetailActivity extends BaseActivity {
    /**
     * Read from the "companyId" extra in both entry cases and used in every request and in the
     * share path.
     */
    String companyId;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private MultiTypeAdapter mAdapter;
    private ArrayList<Object> items;
    /**
     * One-based product page. The shared counter goes up before load-more and back down when that
     * request fails.
     */
    int page = 1;
    int size = 10;
    String companyName = "";
    /**
     * The company shown as the header at index 0 of items and read by shareToWX. It stays null
     * until set from the extra or by loadCompany.
     */
    SupplierCompanyListItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        companyId = getIntent().getStringExtra("companyId");
        // A company passed in the bundle takes priority, and its name replaces any companyName
        // extra.
        if (getIntent().getBundleExtra("data") != null && getIntent().getBundleExtra("data").getSerializable("data") != null) {
            item = (SupplierCompanyListItem) getIntent().getBundleExtra("data").getSerializable("data");
            companyName = item.companyName;
        } else {
            companyName = getIntent().getStringExtra("companyName");
        }
        // initView must run before either load, because both write to items and the adapter that
        // initView creates.
        initView();
        // With a passed company the header is already in items, so products can load directly.
        if (item == null) {
            loadCompany();
        } else {
            rlShare.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    private void loadCompany() {
        NetTool.getApi().getShopDetail(companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SupplierCompanyListItem>>() {
                    @Override
                    public void onData(BaseResponse<SupplierCompanyListItem> resp) {
                        if (resp.isSuccess() && resp.data != null) {
                            rlShare.setVisibility(View.VISIBLE);
                            item = resp.data;
                            // Without a name extra the share path takes the loaded company's.
                            if (TextUtils.isEmpty(companyName)) companyName = item.companyName;
                            // The fetched company becomes the header at index 0 before any product
                            // page arrives, which the page-1 trim in loadData relies on.
                            items.add(item);
                            mAdapter.notifyDataSetChanged();
                            loadData();
                        } else {
                            RxToast.showToast("获取信息失败，请重试");
                            // The screen cannot work without a company, so any failure closes it
                            // after a toast.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("获取信息失败，请重试");
                        finish();
                    }
                });
    }

    private void initView() {
        // The title is set once from companyName as known here. loadCompany may fill companyName
        // later for the share link, but it does not update this text.
        tvTitle.setText(companyName);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                // Refresh and load-more both use loadData; the page value decides whether earlier
                // rows are dropped.
                loadData();
            }
        });
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        mAdapter = new MultiTypeAdapter();
        // Three row types: the company header, a grouped page of products and the empty
        // placeholder.
        mAdapter.register(SupplierCompanyListItem.class, new ShopDetailTopBinder());
        mAdapter.register(ShopMallRecommendListData.class, new ShopMallRecommendListBinder());
        mAdapter.register(EmptyData.class, new EmptyBinder());
        rvList.setAdapter(mAdapter);
        items = new Items();
        // Only a passed-in company can exist at this point; a fetched one is added by loadCompany.
        if (item != null) {
            items.add(item);
        }
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();

    }

    private void loadData() {
        NetTool.getApi().getProductByCompany(companyId, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProductItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<ProductItem>> resp) {
                        // The indicators and any progress dialog are finished on every response
                        // before the result is checked.
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        if (resp.isSuccess()) {
                            // On the first page keep only the company header
                            while (page == 1 && items.size() > 1)
                                items.remove(1);
                            // An empty page stops load-more and replaces any earlier placeholder,
                            // so at most one EmptyData row stays in items.
                            if (resp.data == null || resp.data.size() == 0) {
                                refresh.setNoMoreData(true);
                                // Walking backwards keeps the indexes of rows not yet visited
                                // valid while rows are removed.
                                for (int i = items.size() - 1; i >= 0; i--) {
                                    if (items.get(i) instanceof EmptyData) {
                                        items.remove(i);
                                    }
                                }
                                items.add(new EmptyData(R.drawable.icon_no_product, "暂无商品"));
                            } else {
                                // The whole page goes in as a single row. With size 10, three
                                // loaded pages give the header plus three grouped rows.
                                ShopMallRecommendListData data = new ShopMallRecommendListData();
                                data.productlist = resp.data;
                                items.add(data);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A failed load-more is undone so the next attempt asks for the same
                            // page, and page never drops below 1.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @OnClick({R.id.rl_share, R.id.rl_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_share:
                if (HelpUtils.isEffectiveClick())
                    showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.show(getSupportFragmentManager(), new ShareDialogFragment.ShareHandler() {
            @Override
            public void share(int type) {
                fragment.dismiss();
                if (type == 0) {
                    shareToWX();
                }
            }
        });
    }

    private void shareToWX() {
        // The companyName is URL-encoded as a query value.
        String path = "/mall_package/pages/supplier-info/supplier-info?companyId=" + companyId + "&title=" + Uri.encode(companyName);
        // The shared title uses the company's own name while the path uses companyName. An empty
        // image URL falls back to a fixed image name, and -1 is passed as the drawable argument.
        // item is set before the share button is shown in both entry paths.
        HelpUtils.shareToWxMiNi(mContext, path, item.companyName, TextUtils.isEmpty(item.companyImgUrl) ? "mini-index-share.png" : item.companyImgUrl, -1);
    }
}
