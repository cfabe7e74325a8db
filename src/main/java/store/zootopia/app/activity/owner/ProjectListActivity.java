/*
 * Shows a paged list of the owner's projects for a type taken from the launching Intent, with
 * pull-to-refresh, load-more and an add button shown only for some user types. onCreate reads
 * TYPE, initView sets the title, button visibility, adapter and listeners, and loadData fetches
 * the current page on an IO thread and merges it into mData on the main thread. The refresh,
 * load-more and event handlers share page and mData. A project-created event reloads from page 1,
 * while a status-update event edits the matching row in place without a request. Tapping a row
 * opens the project's detail screen by its ID.
 */
package store.zootopia.app.activity.owner;

import android.content.Intent;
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
import org.greenrobot.eventbus.ThreadMode;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.adapter.MyProjectListAdapter;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.OwnerProjectItem;
import store.zootopia.app.event.CreateProjectEvent;
import store.zootopia.app.event.UpdateProjectStatusEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;

public class ProjectListActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_add_project)
    MediumBoldTextView tvAddProject;

    private MyProjectListAdapter mAdapter;
    List<OwnerProjectItem> mData = new ArrayList<>();
    int page = 1;
    int size = 10;
    int type = 1;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project_list);
        ButterKnife.bind(this);
        // TYPE defaults to 1. Type 1 gets the first title, and every other value gets the second.
        type = getIntent().getIntExtra("TYPE", 1);
        initView();
        showProgressDialog();
        loadData();
    }

    private void initView() {
        if (type == 1) {
            tvTitle.setText("我的项目");
        } else {
            tvTitle.setText("公司项目");
        }
        // contains is a substring check, so any userType containing the character 1, such as "1"
        // or "12", shows the add button.
        if (AppUserInfo.getInstance().userInfo.userType.contains("1")){
            tvAddProject.setVisibility(View.VISIBLE);
        }else{
            tvAddProject.setVisibility(View.GONE);
        }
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
                loadData();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyProjectListAdapter(mContext, mData, type);
        rvList.setAdapter(mAdapter);
        // The list and the empty view both start hidden while the first load, started with a
        // progress dialog in onCreate, is pending.
        rvList.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.GONE);
        // Only the row's projectId is passed to the detail screen, under the ID extra.
        mAdapter.setOnItemClick(i -> {
            Intent intent = new Intent(mContext, OwnerProjectDetailActivity.class);
            intent.putExtra("ID", mData.get(i).projectId);
            startActivity(intent);
        });
    }

    private void loadData() {
        // No project ID is sent here, so the list depends only on type, page and size.
        NetTool.getApi().getOwnerProjectList(type, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<OwnerProjectItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<OwnerProjectItem>> baseResult) {
                        // Indicators and the dialog are closed before the result is checked, so
                        // they stop even when the server reports failure.
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        if (baseResult.isSuccess()) {
                            if (page == 1) {
                                mData.clear();
                            }
                            // A null or empty page sets no-more-data, which ends load-more while
                            // keeping the rows already shown.
                            if (baseResult.data != null && baseResult.data.size() != 0) {
                                mData.addAll(baseResult.data);
                            } else {
                                refresh.setNoMoreData(true);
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
                            // The page is rolled back so a failed load-more asks for the same page
                            // again, e.g. 3 fails → 2, and the next load-more requests 3.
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
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @OnClick({R.id.rl_close, R.id.tv_add_project})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_close) {
            finish();
        } else if (id == R.id.tv_add_project) {
            // The create screen starts only when HelpUtils.isEffectiveClick returns true.
            if (HelpUtils.isEffectiveClick()){
                startActivity(new Intent(mContext, CreateProjectActivity.class));
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, where the adapter, views and
     * progress dialog are touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateProjectEvent(CreateProjectEvent event) {
        // Reloading from page 1 clears the list, so a newly created project shows up in the first
        // page that comes back.
        showProgressDialog();
        page = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProjectStatusEvent(UpdateProjectStatusEvent event) {
        // Only the first row whose projectId equals the event id is changed, and then the loop
        // stops. The status arrives as a string and must parse as an int, e.g. "2" → 2, or
        // parseInt throws. When no row matches, nothing changes and nothing is redrawn.
        for (OwnerProjectItem item : mData) {
            if (item.projectId.equals(event.id)) {
                item.status = Integer.parseInt(event.status);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
