/*
 * Shows one project's detail header followed by a paged list of its material items in a single
 * RecyclerView, and both are fetched by the id passed in the "ID" intent extra. loadData fetches
 * the header, resets items so it holds only that header, then chains into loadList, which appends
 * pages of ProjectItem rows after it. Pull-to-refresh reruns that chain, while load-more only
 * advances page and calls loadList. The shared items list, page counter and detail field tie these
 * together, so loadList has to follow loadData for the header to stay at position zero. Event-bus
 * handlers open dialogs, check whether an offer is allowed before opening
 * OfferProjectDetailActivity, and reload after offers or deliveries, while the share button builds
 * a mini-program path from detail.
 */
package store.zootopia.app.activity.supplier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.binder.EmptyBinder;
import store.zootopia.app.activity.binder.SupplierProjectDetailTopBinder;
import store.zootopia.app.activity.binder.SupplierProjectListBinder;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.EmptyData;
import store.zootopia.app.bean.ProjectDetail;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.event.CheckOfferAbleEvent;
import store.zootopia.app.event.ConfirmDeliverEvent;
import store.zootopia.app.event.OfferSuccessEvent;
import store.zootopia.app.event.ShowDeliveryDetailInfoDialog;
import store.zootopia.app.event.ShowProjectDetailFragmentDialogEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.RecyclerViewNoBugLinearLayoutManager;
import store.zootopia.app.utils.ShareDialogFragment;
import store.zootopia.app.view.OrderDeliveryDetailInfoFragmentDialog;
import store.zootopia.app.view.ProjectDetailFragmentDialog;

public class SupplierProjectDetailActivity extends BaseActivity {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    private MultiTypeAdapter mAdapter;
    /**
     * Backing list handed to the adapter. After a successful loadData, index 0 holds the
     * ProjectDetail, and later entries are ProjectItem rows or an EmptyData placeholder.
     */
    private ArrayList<Object> items;

    /**
     * Project id read from the "ID" extra and sent with both the header request and the list
     * request.
     */
    String id;
    /**
     * One-based page number for loadList, with size as the page length. Load-more increments it
     * before the request, and a failure steps it back, never below 1.
     */
    int page = 1;
    int size = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_project_detail);
        ButterKnife.bind(this);
        // Read before initView because initView starts the first loadData, which sends this id.
        id = getIntent().getStringExtra("ID");
        initView();
    }

    private void initView() {
        // Overrides the default layout params so that every row spans the list width and takes its
        // height from its content.
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcList.setLayoutManager(linearLayoutManager);
        mAdapter = new MultiTypeAdapter();
        // Each registration maps a model class to a binder, so the adapter picks the row layout
        // from the runtime class of each entry in items.
        mAdapter.register(ProjectDetail.class, new SupplierProjectDetailTopBinder());
        mAdapter.register(ProjectItem.class, new SupplierProjectListBinder());
        mAdapter.register(EmptyData.class, new EmptyBinder());
        //关联RecycleView
        rcList.setAdapter(mAdapter);

        // The same list instance is mutated in place from here on, so each change has to be
        // followed by notifyDataSetChanged.
        items = new Items();
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again from the header: loadData clears items and then loads page
                // 1 of the rows.
                page = 1;
                loadData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more skips the header request and appends the next page. For example, after
                // page 1 it asks for page 2 with size 10.
                page++;
                loadList();
            }
        });

        // The progress dialog is dismissed in either callback of loadData.
        showProgressDialog();
        loadData();
    }

    private void loadData() {
        // Clears the no-more-data flag so that a refresh turns load-more back on after an earlier
        // empty page.
        refresh.setNoMoreData(false);
        NetTool.getApi().getProjectInfo1(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ProjectDetail>>() {
                    @Override
                    public void onData(BaseResponse<ProjectDetail> response) {
                        dismissProgressDialog();
                        // On an unsuccessful response the dialog is dismissed and the refresh
                        // finished, but items stays unchanged and loadList is not called.
                        if (response.isSuccess()) {
                            // Clearing first drops the old header and rows, so rows added by
                            // loadList land after the new header.
                            items.clear();
                            detail = response.data;
                            items.add(detail);
                            mAdapter.notifyDataSetChanged();
                            // The share button appears only once detail is set, because shareToWX
                            // reads detail's fields.
                            rlShare.setVisibility(View.VISIBLE);
                            loadList();
                        } else {
                            refresh.finishRefresh();
                            refresh.finishLoadMore();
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

    /**
     * Last header loaded successfully, and null until the first success. It is also what shareToWX
     * reads.
     */
    ProjectDetail detail;

    @OnClick({R.id.rl_close, R.id.rl_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_share:
                // The share dialog opens only when HelpUtils.isEffectiveClick returns true.
                if (HelpUtils.isEffectiveClick())
                    showShareDialog();
                break;
        }
    }

    private void loadList() {
        // Sends the project id, the companyId from the current AppUserInfo user, the page and the
        // size.
        NetTool.getApi().getProjectMaterialsList(id, AppUserInfo.getInstance().userInfo.companyId, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProjectItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<ProjectItem>> response) {
                        // Both finish calls run for every response, so the spinner stops whichever
                        // gesture started the load.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        if (response.isSuccess()) {
                            // Only page 1 shows an empty result as an EmptyData placeholder. For
                            // example, page 1 with 0 rows adds the placeholder after the header
                            // and then also sets no-more-data below.
                            if (page == 1)
                                if (response.data == null || response.data.size() == 0) {
                                    items.add(new EmptyData(R.drawable.icon_no_object, "暂无项目"));
                                    mAdapter.notifyDataSetChanged();
                                }
                            // A non-empty page is appended, and a null or empty page turns off
                            // further load-more.
                            if (response.data != null && response.data.size() > 0) {
                                items.addAll(response.data);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                refresh.setNoMoreData(true);
                            }
                        } else {
                            // Undoes the load-more increment so the next attempt asks for the same
                            // page. For example, a failed page 3 returns page to 2, and the clamp
                            // keeps page 1 at 1.
                            page--;
                            if (page < 1) page = 1;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        page--;
                        if (page < 1) page = 1;
                    }
                });
    }

    @Subscribe
    public void onShowProjectDetailFragmentDialogEvent(ShowProjectDetailFragmentDialogEvent event) {
        // Opens a new dialog for the event's projectItem in this activity's fragment manager.
        ProjectDetailFragmentDialog projectDetailFragmentDialog = new ProjectDetailFragmentDialog();
        projectDetailFragmentDialog.show(event.projectItem, getSupportFragmentManager());
    }

    @Subscribe
    public void onOfferSuccessEvent(OfferSuccessEvent event) {
        // After a successful offer the whole screen reloads from page 1, header included.
        page = 1;
        loadData();
    }

    private void showShareDialog() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        // Any choice dismisses the dialog, and only position 0 leads on to shareToWX.
        fragment.show(getSupportFragmentManager(), new ShareDialogFragment.ShareHandler() {
            @Override
            public void share(int position) {
                fragment.dismiss();
                if (position == 0) {
                    shareToWX();
                }
            }
        });
    }

    private void shareToWX() {
        // Builds the mini-program page path with detail's projectId and projectName as query
        // values, and also passes the name as the share title.
        String path = "index_package/pages/bid-project-info/bid-project-info?id=" + detail.projectId + "&title=" + Uri.encode(detail.projectName);
        HelpUtils.shareToWxMiNi(mContext, path, detail.projectName, null, R.drawable.icon_share_project);
    }

    /**
     * Runs on the main thread because it shows a dialog and may start an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckOfferAbleEvent(CheckOfferAbleEvent event) {
        showProgressDialog();
        // The request body is JSON with a single detailId field taken from event.id.
        Map<String, Object> map = new HashMap<>();
        map.put("detailId", event.id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        NetTool.getApi().checkOffer(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse response) {
                        dismissProgressDialog();
                        // A successful check opens OfferProjectDetailActivity with the same id
                        // under "ID". Otherwise it toasts the server's msg.
                        if (response.isSuccess()) {
                            Intent intent = new Intent(mContext, OfferProjectDetailActivity.class);
                            intent.putExtra("ID", event.id);
                            startActivity(intent);
                        } else {
                            RxToast.showToast(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // A network or parse error dismisses the dialog and shows a generic retry
                        // toast.
                        RxToast.showToast("请求失败，请重试");
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowDeliveryDetailInfoDialog(ShowDeliveryDetailInfoDialog event) {
        OrderDeliveryDetailInfoFragmentDialog fragmentDialog = new OrderDeliveryDetailInfoFragmentDialog();
        fragmentDialog.show(event.deliveryItem, getSupportFragmentManager());
    }

    @Subscribe
    public void onConfirmDeliverEvent(ConfirmDeliverEvent event) {//发货完成
        page = 1;
        loadData();
    }

}
