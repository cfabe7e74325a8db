/*
 * Shows a paged supplier project list whose screen title, data endpoint and adapter mode come from
 * the integer TYPE extra, with the ID extra passed along to the server query. onCreate reads the
 * extras, sets up the views and loads page 1. Pull-to-refresh resets page to 1 and load-more
 * increments it; both then call loadData, whose failure paths undo the increment. Tapping an item
 * either opens a detail dialog or, after the user confirms, sends a status change for that one
 * item and redraws only its row. OfferSuccessEvent and AddOrderEvent handlers also reload from
 * page 1.
 */
package store.zootopia.app.activity.supplier;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.adapter.TenderingProjectListAdapter;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.event.AddOrderEvent;
import store.zootopia.app.event.OfferSuccessEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.view.ConfirmTipsView;
import store.zootopia.app.view.ProjectDetailFragmentDialog;

/**
 * 招标的项目列表
 */
public class TenderingProjectListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty_msg)
    TextView tvEmptyMsg;

    private TenderingProjectListAdapter mAdapter;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * The adapter receives this list at construction, and afterwards it is only changed in place
     * (clear, addAll, element fields) and never reassigned, so each change is followed by a notify
     * call on mAdapter.
     */
    List<ProjectItem> mData = new ArrayList<>();

    /**
     * The default is overwritten in onCreate. Type 31 picks the materials endpoint in loadData,
     * and every other value is sent as-is to getSupplierProjectList.
     */
    int type = 1;  //11 招标项目  12 报价列表  13 发货管理  31 工程材料
    String projectId;

    /**
     * Page numbering starts at 1 and the page size stays at 10. page always holds the page most
     * recently requested.
     */
    int page = 1;
    int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_project_list);
        ButterKnife.bind(this);
        // When the TYPE extra is missing, the screen behaves as type 11.
        type = getIntent().getIntExtra("TYPE", 11);
        projectId = getIntent().getStringExtra("ID");
        initView();
        // Every onData and onError path in loadData dismisses this dialog, whichever way the first
        // request ends.
        showProgressDialog();
        loadData();
    }

    private void initView() {

        // For a type outside these four, the title and empty message keep whatever the layout
        // defines.
        if (type == 31) {
            tvTitle.setText("工程材料");
            tvEmptyMsg.setText("暂无数据");
        } else if (type == 11) {
            tvTitle.setText("招标项目");
            tvEmptyMsg.setText("暂无数据");
        } else if (type == 12) {
            tvTitle.setText("报价列表");
            tvEmptyMsg.setText("暂无数据");
        } else if (type == 13) {
            tvTitle.setText("发货管理");
            tvEmptyMsg.setText("暂无数据");
        }

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Because page is 1 again, loadData's success handler clears mData before adding,
                // so the list is replaced rather than appended to.
                page = 1;
                loadData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment happens before the request. If it fails, loadData sets page back,
                // so the next load-more asks for the same page again. Example: page 2 becomes 3,
                // the request fails, and page returns to 2.
                page++;
                loadData();
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TenderingProjectListAdapter(mContext, mData, type);
        rvList.setAdapter(mAdapter);
        // Both the list and the empty view stay hidden until the first response decides which one
        // to show.
        rvList.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.GONE);

        mAdapter.setOnItemClick(new TenderingProjectListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int positon, int action) {
                // Action 1 shows item details and action 2 asks for confirmation before finishing
                // procurement. Any other action value does nothing.
                if (action == 1) {
                    ProjectDetailFragmentDialog dialog = new ProjectDetailFragmentDialog();
                    dialog.show(mData.get(positon), getSupportFragmentManager());
                } else if (action == 2) {
                    ConfirmTipsView tipsView = new ConfirmTipsView(mContext);
                    tipsView.showDialog("确定要设置为采购完成么？", "取消", "确定", new ConfirmTipsView.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean isOk) {
                            tipsView.dismiss();
                            if (isOk) {
                                doProcurementOver(mData.get(positon).detailId, positon);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Sends detailId with status 5 as a JSON body to approveProjectMaterials. On success it sets
     * the local item's status to "5" and redraws only that row instead of reloading the list.
     */
    private void doProcurementOver(String detailId, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("detailId", detailId);
        map.put("status", 5);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        showProgressDialog();
        NetTool.getApi().approveProjectMaterials(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse result) {
                        dismissProgressDialog();
                        if (result.isSuccess()) {
                            RxToast.showToast("操作成功");
                            // position is the index captured when the item was tapped, so this row
                            // update relies on mData keeping the same order until the response
                            // arrives.
                            mData.get(position).status = "5";
                            mAdapter.notifyItemChanged(position);
                        } else {
                            // For code 504 the server's own message is shown. Every other failure
                            // code gets a generic toast.
                            if (result.code == 504) {
                                RxToast.showToast(result.msg);
                            } else {
                                RxToast.showToast("操作失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("操作失败，请重试");
                    }
                });
    }


    /**
     * Requests page `page` of `size` items. Type 31 calls getProjectMaterialsList(projectId, ...),
     * and every other type calls getSupplierProjectList(type, projectId, ...). The two branches
     * handle their responses the same way.
     */
    private void loadData() {

        if (type == 31) {
            NetTool.getApi().getProjectMaterialsList(projectId, page, size)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<List<ProjectItem>>>() {
                        @Override
                        public void onData(BaseResponse<List<ProjectItem>> result) {
                            // Both indicators are stopped because either a refresh or a load-more
                            // may have started this call.
                            refresh.finishLoadMore();
                            refresh.finishRefresh();
                            dismissProgressDialog();
                            if (result.isSuccess()) {
                                // Page 1 replaces the list and later pages append to it.
                                if (page == 1) {
                                    mData.clear();
                                }
                                // A null or empty page turns off further load-more. Example: page
                                // 2 returns 10 items, then page 3 returns 0, so no more pages are
                                // offered.
                                if (result.data == null || result.data.size() == 0) {
                                    refresh.setNoMoreData(true);
                                } else {
                                    mData.addAll(result.data);
                                }
                                // The choice between empty view and list depends on the
                                // accumulated mData, not on this page alone. An empty page 3
                                // therefore still shows the list.
                                if (mData.size() == 0) {
                                    rlEmpty.setVisibility(View.VISIBLE);
                                    rvList.setVisibility(View.GONE);
                                } else {
                                    rlEmpty.setVisibility(View.GONE);
                                    rvList.setVisibility(View.VISIBLE);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A failed response undoes the load-more increment. Page 1 never
                                // drops below 1.
                                if (page > 1) page--;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            refresh.finishLoadMore();
                            refresh.finishRefresh();
                            dismissProgressDialog();
                            if (page > 1) page--;

                        }
                    });
        } else {
            // Same handling as the type 31 branch, but type is also sent to the server.
            NetTool.getApi().getSupplierProjectList(type, projectId, page, size)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<List<ProjectItem>>>() {
                        @Override
                        public void onData(BaseResponse<List<ProjectItem>> result) {
                            refresh.finishLoadMore();
                            refresh.finishRefresh();
                            dismissProgressDialog();
                            if (result.isSuccess()) {
                                if (page == 1) {
                                    mData.clear();
                                }
                                if (result.data == null || result.data.size() == 0) {
                                    refresh.setNoMoreData(true);
                                } else {
                                    mData.addAll(result.data);
                                }

                                if (mData.size() == 0) {
                                    rlEmpty.setVisibility(View.VISIBLE);
                                    rvList.setVisibility(View.GONE);
                                } else {
                                    rlEmpty.setVisibility(View.GONE);
                                    rvList.setVisibility(View.VISIBLE);
                                }

                                mAdapter.notifyDataSetChanged();
                            } else {
                                if (page > 1) page--;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            refresh.finishLoadMore();
                            refresh.finishRefresh();
                            dismissProgressDialog();
                            if (page > 1) page--;

                        }
                    });
        }


    }

    @OnClick({R.id.rl_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                finish();
                break;
        }
    }

    /**
     * An offer event reloads the whole list from page 1, so changed item states come from the
     * server.
     */
    @Subscribe
    public void onOfferSuccessEvent(OfferSuccessEvent event) {
        page = 1;
        loadData();
    }

    /**
     * Same full reload from page 1 when an order is added.
     */
    @Subscribe
    public void onAddOrderEvent(AddOrderEvent event) {
        page = 1;
        loadData();
    }
}
