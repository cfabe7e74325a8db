/*
 * Shows one project as a header row with its details, followed by a paged list of its material
 * items in a pull-to-refresh RecyclerView. Loading runs as two chained requests. loadData fetches
 * the project for the "ID" extra, resets the list to that header and then calls loadList, which
 * appends the current page of items. Load-more skips the header and calls loadList alone. The
 * shared page counter is raised before a load-more request and lowered again when that request
 * fails. Event handlers open an item dialog, reload after a successful offer, and check offer
 * eligibility before opening the offer screen.
 */
package store.zootopia.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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
import store.zootopia.app.activity.binder.EmptyBinder;
import store.zootopia.app.activity.binder.ProjectDetailTopBinder;
import store.zootopia.app.activity.binder.ProjectMaterialsListBinder;
import store.zootopia.app.activity.supplier.OfferProjectDetailActivity;
import store.zootopia.app.bean.EmptyData;
import store.zootopia.app.bean.ProjectDetail;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.event.CheckOfferAbleEvent;
import store.zootopia.app.event.OfferSuccessEvent;
import store.zootopia.app.event.ShowProjectDetailFragmentDialogEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.RecyclerViewNoBugLinearLayoutManager;
import store.zootopia.app.utils.ShareDialogFragment;
import store.zootopia.app.view.ProjectDetailFragmentDialog;

public class ProjectDetailActivity extends BaseActivity {
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    /**
     * Adapter and its backing list. Once loaded, index 0 holds the ProjectDetail header, and later
     * entries are ProjectItem rows or an EmptyData placeholder.
     */
    private MultiTypeAdapter mAdapter;
    private ArrayList<Object> items;
    /**
     * One-based page number sent to loadList, with size as the page length, so page 3 asks for
     * items 21 to 30.
     */
    int page = 1;
    int size = 10;
    String id;
    /**
     * Set only by a successful loadData, at the same moment the share button is made visible;
     * shareToWX reads it.
     */
    ProjectDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        ButterKnife.bind(this);
        // Project id used by every request on this screen, read once from the launching intent.
        id = getIntent().getStringExtra("ID");
        initView();
    }

    private void initView() {
        // The override makes rows fill the list's width by default and take their own height.
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcList.setLayoutManager(layoutManager);
        // Each row class is mapped to its binder; a class added to items without being registered
        // here has no binder to draw it.
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(ProjectDetail.class, new ProjectDetailTopBinder());
        mAdapter.register(ProjectItem.class, new ProjectMaterialsListBinder());
        mAdapter.register(EmptyData.class, new EmptyBinder());
        rcList.setAdapter(mAdapter);
        items = new Items();
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1. loadData clears items only on success, so the old
                // rows stay on screen if the detail request fails.
                page = 1;
                loadData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more goes straight to loadList because the header is already in items;
                // loadList steps page back if the request fails.
                page++;
                loadList();
            }
        });
        loadData();
    }

    private void loadData() {
        // Clears an earlier end-of-list state so load-more works again after a refresh.
        refresh.setNoMoreData(false);
        NetTool.getApi().getProjectDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ProjectDetail>>() {
                    @Override
                    public void onData(BaseResponse<ProjectDetail> resp) {
                        if (resp.isSuccess()) {
                            // Clearing before re-adding keeps the header at index 0 and drops
                            // every row from the previous load before page 1 is appended.
                            items.clear();
                            detail = resp.data;
                            items.add(detail);
                            mAdapter.notifyDataSetChanged();
                            rlShare.setVisibility(View.VISIBLE);
                            // The refresh indicator stays active until loadList finishes it.
                            loadList();
                        } else {
                            // No list request follows here, so this is the only place that stops
                            // the refresh animation on this path.
                            refresh.finishRefresh();
                        }
                    }

                    // On failure the refresh indicator is finished here and no list is requested.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishRefresh();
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

    private void loadList() {
        NetTool.getApi().getProjectMaterialsList(id, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProjectItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<ProjectItem>> resp) {
                        // Both indicators are finished on every response, whichever of refresh or
                        // load-more started the request.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        if (resp.isSuccess()) {
                            // An empty first page puts a placeholder under the header. The else
                            // branch below also marks no more data, so load-more stops.
                            if (page == 1 && (resp.data == null || resp.data.size() == 0)) {
                                items.add(new EmptyData(R.drawable.icon_no_object, "暂无项目"));
                                mAdapter.notifyDataSetChanged();
                            }
                            if (resp.data != null && resp.data.size() > 0) {
                                items.addAll(resp.data);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page at any page number ends load-more until loadData
                                // clears the flag.
                                refresh.setNoMoreData(true);
                            }
                        } else {
                            // Undoes the increment from onLoadMore so the same page is asked for
                            // next time. The floor handles a failed first page: page 1 drops to 0
                            // and is reset to 1.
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
        ProjectDetailFragmentDialog dialog = new ProjectDetailFragmentDialog();
        dialog.show(event.projectItem, getSupportFragmentManager());
    }

    @Subscribe
    public void onOfferSuccessEvent(OfferSuccessEvent event) {
        // After an offer succeeds, the whole screen reloads from page 1, header and list.
        page = 1;
        loadData();
    }

    private void showShareDialog() {
        // The dialog is dismissed for every choice, but only share type 0 leads anywhere.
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
        // The project name is URL-encoded as a query value.
        String path = "index_package/pages/bid-project-info/bid-project-info?id=" + detail.projectId + "&title=" + Uri.encode(detail.projectName);
        // The mini-program path carries the project id and the encoded name. detail must be set,
        // and loadData sets it before it shows the share button.
        HelpUtils.shareToWxMiNi(mContext, path, detail.projectName, null, R.drawable.icon_share_project);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckOfferAbleEvent(CheckOfferAbleEvent event) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("detailId", event.id);
        // The request body is a JSON object holding only detailId.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        NetTool.getApi().checkOffer(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse resp) {
                        dismissProgressDialog();
                        // Success means an offer is allowed, so the offer screen opens with the
                        // same id; otherwise the server message is shown and the user stays here.
                        if (resp.isSuccess()) {
                            Intent intent = new Intent(mContext, OfferProjectDetailActivity.class);
                            intent.putExtra("ID", event.id);
                            startActivity(intent);
                        } else {
                            RxToast.showToast(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The progress dialog is dismissed on both paths, so it does not stay up
                        // after the request ends.
                        dismissProgressDialog();
                        RxToast.showToast("请求失败，请重试");

                    }
                });
    }

}
