/*
 * Shows a paged list of project items for one project, using a type code and a project ID taken
 * from the launching Intent, with pull-to-refresh and load-more. onCreate reads the extras,
 * initView sets the texts, adapter and listeners, and loadData fetches the current page on an IO
 * thread and merges it into mData on the main thread. The refresh, load-more and event handlers
 * all share the page counter and mData: each sets page before calling loadData, which reads page
 * again when the response arrives. Three events reload from page one behind a progress dialog.
 * Tapping a row opens a detail dialog for the project or for one of its deliveries.
 */
package store.zootopia.app.activity.owner;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.adapter.OwnerProjectMaterialsListAdapter;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.event.ApproveProjectMaterialsEvent;
import store.zootopia.app.event.ConfirmDeliverEvent;
import store.zootopia.app.event.SelOfferEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.view.DeliveryDetailInfoFragmentDialog;
import store.zootopia.app.view.ProjectDetailFragmentDialog;

public class OwnerProjectMaterialsListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private OwnerProjectMaterialsListAdapter mAdapter;
    /**
     * The adapter receives this list by reference, so it is cleared and refilled in place and the
     * adapter sees the change after notifyDataSetChanged.
     */
    List<ProjectItem> mData = new ArrayList<>();
    /**
     * Next page to request, counting from 1. Load-more advances it before the request, and a
     * failed request moves it back.
     */
    int page = 1;
    int size = 10;
    /**
     * onCreate overwrites this with the TYPE extra before any request is made, and uses 21 when
     * the extra is absent.
     */
    int type = 1;
    String projectId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_project_list);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("TYPE", 21);
        projectId = getIntent().getStringExtra("ID");
        initView();
        loadData();
    }

    private void initView() {
        // Only 31 and 21 to 24 get their own title and empty-state text; any other type keeps the
        // layout's own text.
        if (type == 31) {
            tvTitle.setText("工程材料");
            tvEmpty.setText("暂无工程材料");
        } else if (type == 21) {
            tvTitle.setText("招标项目");
            tvEmpty.setText("暂无招标项目");
        } else if (type == 22) {
            tvTitle.setText("选标项目");
            tvEmpty.setText("暂无选标项目");
        } else if (type == 23) {
            tvTitle.setText("中标订单管理");
            tvEmpty.setText("暂无中标订单");
        } else if (type == 24) {
            tvTitle.setText("订单验收");
            tvEmpty.setText("暂无数据");
        }

        // Refresh restarts at page 1, so loadData's page == 1 branch clears the old rows before
        // adding the new ones.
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
                // Page is advanced before loading because loadData reads it when the response
                // arrives. A failed response decrements it again, e.g. 2 → 3 fails → 2, so the
                // next pull asks for 3 again.
                page++;
                loadData();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OwnerProjectMaterialsListAdapter(mContext, mData, type);
        rvList.setAdapter(mAdapter);
        // The empty view stays visible until a response brings at least one row.
        rvList.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
        mAdapter.setOnItemClick(new OwnerProjectMaterialsListAdapter.OnItemClick() {
            // The callback's type parameter shadows the field. A value of 1 opens the project
            // detail for row pos, and 2 opens entry delivery of that row's deliveryList.
            @Override
            public void onItemClick(int pos, int type, int delivery) {
                if (type == 1) {
                    new ProjectDetailFragmentDialog().show(mData.get(pos), getSupportFragmentManager());
                } else if (type == 2) {
                    new DeliveryDetailInfoFragmentDialog().show(mData.get(pos), mData.get(pos).deliveryList.get(delivery), getSupportFragmentManager());
                }
            }
        });
    }

    private void loadData() {
        // The request runs on the IO scheduler and the result is observed on the main thread,
        // because the callbacks change views and the adapter.
        NetTool.getApi().getSupplierProjectList(type,projectId, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProjectItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<ProjectItem>> baseResult) {
                        // Both loading indicators and the progress dialog are stopped before the
                        // result is checked, so they close on success and on a server-side failure
                        // alike.
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        if (baseResult.isSuccess()) {
                            if (page == 1) {
                                mData.clear();
                            }
                            // A null or empty page marks the end of the data and stops further
                            // load-more. For example, if page 4 returns nothing, mData keeps pages
                            // 1–3.
                            if (baseResult.data != null && baseResult.data.size() != 0) {
                                mData.addAll(baseResult.data);
                            } else {
                                refresh.setNoMoreData(true);
                            }
                            // Visibility follows the whole accumulated list, not just the page
                            // that just arrived.
                            if (mData.size() == 0) {
                                rlEmpty.setVisibility(View.VISIBLE);
                                rvList.setVisibility(View.GONE);
                            } else {
                                rlEmpty.setVisibility(View.GONE);
                                rvList.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // This rolls back the increment done by load-more so the same page is
                            // requested next time. Page 1 is never decremented.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        // A network or parse error rolls the page back the same way as an
                        // unsuccessful response.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @OnClick({R.id.rl_close})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_close) {
            finish();
        }
    }

    /**
     * Each of these three events reloads from page 1 behind a progress dialog, replacing every row
     * loaded so far.
     */
    @Subscribe
    public void onSelOfferEvent(SelOfferEvent event) {
        page = 1;
        showProgressDialog();
        loadData();
    }

    @Subscribe
    public void onConfirmDeliverEvent(ConfirmDeliverEvent event) {
        page = 1;
        showProgressDialog();
        loadData();
    }

    @Subscribe
    public void onApproveProjectMaterialsEvent(ApproveProjectMaterialsEvent event) {
        page = 1;
        showProgressDialog();
        loadData();
    }
}
