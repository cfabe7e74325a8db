/*
 * Builds the home screen as one vertical list: a single HomeIndexDataResp header item followed by
 * pages of SupplierCompanyListItem rows. Each item type is drawn by its own binder in a shared
 * MultiTypeAdapter. On creation the fragment reuses homeData and homeListData from MainApplication
 * when present. Otherwise initData fetches the header and then calls loadList for the first
 * company page. Pull-to-refresh restarts from page 1 and load-more appends the next page, with
 * page rolled back when a request fails. BannerItem events received over EventBus open the
 * matching detail, login or web screen, and the share button offers a share through HelpUtils.
 */
package store.zootopia.app.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.H5WebViewActivity;
import store.zootopia.app.activity.LoginByCodeActivity;
import store.zootopia.app.activity.ProductDetailActivity;
import store.zootopia.app.activity.ProjectDetailActivity;
import store.zootopia.app.activity.ShopDetailActivity;
import store.zootopia.app.activity.binder.HomeTopBinder;
import store.zootopia.app.activity.binder.ProjectSupplierListBinder;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.BannerItem;
import store.zootopia.app.bean.HomeIndexDataResp;
import store.zootopia.app.bean.SupplierCompanyListItem;
import store.zootopia.app.event.NullEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.RecyclerViewNoBugLinearLayoutManager;
import store.zootopia.app.utils.ShareDialogFragment;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * items is the same list the adapter draws from, so changes to it appear only after
     * notifyDataSetChanged.
     */
    private MultiTypeAdapter mAdapter;
    private ArrayList<Object> items;
    /**
     * 1-based number of the last page requested from getCompanyList; size is the page length sent
     * with each request.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Requests under way; cleared with the view, so no reply reaches a page that is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_home, null);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    private void initView(){
        // Overrides the default item layout params so rows span the full width and wrap their
        // height to content.
        LinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcList.setLayoutManager(manager);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(HomeIndexDataResp.class, new HomeTopBinder());
        mAdapter.register(SupplierCompanyListItem.class, new ProjectSupplierListBinder());
        rcList.setAdapter(mAdapter);
        // The adapter keeps this reference, so the code mutates the list in place rather than
        // replacing it.
        items = new Items();
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1; the old rows stay on screen until initData's success
                // clears them.
                page = 1;
                initData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request, and loadList rolls it back if that page
                // fails. For example, if page 3 fails, page returns to 2.
                page++;
                loadList();
            }
        });
        // The cached path also clears items first, so the header is not added twice when the view
        // is created again.
        if (MainApplication.getInstance().homeData==null) {
            ((BaseActivity) getActivity()).showProgressDialog();
            initData();
        } else {
            items.clear();
            items.add(MainApplication.getInstance().homeData);
            if (MainApplication.getInstance().homeListData.size() != 0) {
                // With cached rows, page is set to 1 so the next load-more requests page 2.
                page = 1;
                items.addAll(MainApplication.getInstance().homeListData);
                mAdapter.notifyDataSetChanged();
            }else {
                mAdapter.notifyDataSetChanged();
                ((BaseActivity) getActivity()).showProgressDialog();
                // With no cached rows, the header is drawn at once and the first company page is
                // fetched.
                loadList();
            }
        }
    }

    private void initData(){
        // Clears any earlier "no more data" state so load-more works again after a refresh.
        mSmartRefreshLayout.setNoMoreData(false);
        NetTool.getApi().getHomeIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<HomeIndexDataResp>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onData(BaseResponse<HomeIndexDataResp> response) {
                ((BaseActivity)getActivity()).dismissProgressDialog();
                if (response.isSuccess()){
                    // Items are cleared only on a successful reply, so a failed refresh keeps the
                    // old list. A null header leaves the list starting directly with company rows.
                    items.clear();
                    if (response.data!=null) {
                        items.add(response.data);
                    }
                    mAdapter.notifyDataSetChanged();
                    // The company list is fetched only after the header has been placed, so the
                    // rows follow it.
                    loadList();
                } else {
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((BaseActivity)getActivity()).dismissProgressDialog();
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    private void loadList(){
        mSmartRefreshLayout.setNoMoreData(false);
        NetTool.getApi().getCompanyList(page,size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<SupplierCompanyListItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onData(BaseResponse<List<SupplierCompanyListItem>> response) {
                        ((BaseActivity)getActivity()).dismissProgressDialog();
                        // Both finish calls are made because either a refresh or a load-more may
                        // have started this request.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (response.isSuccess()){
                            // A null or empty page marks the end of data, which stops load-more
                            // until a refresh runs initData and resets it.
                            if (response.data!=null&&response.data.size()>0){
                                items.addAll(response.data);
                                mAdapter.notifyDataSetChanged();
                            }else {
                                mSmartRefreshLayout.setNoMoreData(true);
                            }
                        }else {
                            // A failed page is rolled back so the same page is requested next
                            // time. The clamp keeps page at 1 or above; for example, a failed
                            // first page leaves page at 1 rather than 0.
                            page--;
                            if (page<1){
                                page = 1;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((BaseActivity)getActivity()).dismissProgressDialog();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // A transport error rolls page back in the same way as a failed reply.
                        page--;
                        if (page<1){
                            page = 1;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.container, R.id.rl_main_title, R.id.rl_share})
    public void onViewClicked(View view) {
        // Only rl_share starts an action, and only when HelpUtils.isEffectiveClick() returns true.
        switch (view.getId()) {
            case R.id.rl_share:
                if (HelpUtils.isEffectiveClick())
                    showShareDialog();
                break;
        }

    }

    private void showShareDialog() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        // The handler closes the dialog for any type; only type 0 goes on to share.
        fragment.show(getChildFragmentManager(), new ShareDialogFragment.ShareHandler() {
            @Override
            public void share(int type) {
                fragment.dismiss();
                if (type == 0)
                    shareToWX();
            }
        });
    }

    private void shareToWX() {
        // Hands HelpUtils the page path, title text and image file name to share.
        HelpUtils.shareToWxMiNi(getContext(), "/pages/index/index", "商城：优质源头供应商，严格筛选，安心下单", "mini-index-share.png", -1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so startActivity runs there whichever
     * thread posted the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerEvent(BannerItem bannerItem){
        // An empty type, or a type not matched below, opens nothing.
        if (TextUtils.isEmpty(bannerItem.type)) {

        }else if ("project".equals(bannerItem.type)){
            // Project details require a login; logged-out users are sent to LoginByCodeActivity
            // instead.
            if (AppUserInfo.getInstance().isLogin()) {
                Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                intent.putExtra("ID", bannerItem.typeId);
                startActivity(intent);
            }else {
                startActivity(new Intent(getContext(), LoginByCodeActivity.class));
            }
        }else if ("company".equals(bannerItem.type)){
            // The same typeId is sent under a different key for each target: "companyId" here,
            // "ID" for project and product, and "URL" for the web page.
            Intent intent = new Intent(getContext(), ShopDetailActivity.class);
            intent.putExtra("companyId", bannerItem.typeId);
            startActivity(intent);
        }else if ("product".equals(bannerItem.type)){
            Intent intent = new Intent(getContext(), ProductDetailActivity.class);
            intent.putExtra("ID", bannerItem.typeId);
            intent.putExtra("NAME", bannerItem.typeIdName);
            startActivity(intent);
        }else if ("other".equals(bannerItem.type)){
            // typeIdName serves as the page title here and as the product name in the product
            // branch.
            Intent intent = new Intent(getContext(), H5WebViewActivity.class);
            intent.putExtra("TITLE", bannerItem.typeIdName);
            intent.putExtra("URL", bannerItem.typeId);
            startActivity(intent);
        }
    }

    @Subscribe
    public void onNullEvent(NullEvent event){

    }
}
