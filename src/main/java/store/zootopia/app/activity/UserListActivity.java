/*
 * Shows a list of people. With no projectId extra it loads the general user list page by page,
 * size items at a time. With a projectId it loads that project's members in one call. loadData
 * picks the endpoint from projectId, turns each result into a UserListUiItem of name and phone,
 * adds it to mData and notifies the adapter that shares that list. page is the shared cursor:
 * refresh resets it to 1, load-more raises it before the call, and a failed call lowers it again
 * so the same page is asked for next time. After each successful response the empty view and the
 * list swap visibility, depending on whether mData holds anything.
 */
package store.zootopia.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.UserListAdapter;
import store.zootopia.app.bean.UserItem;
import store.zootopia.app.bean.UserListUiItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;

/**
 * 功能描述：成员列表
 **/
public class UserListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * The same list instance is handed to the adapter, so loadData changes it in place and then
     * calls notifyDataSetChanged.
     */
    List<UserListUiItem> mData = new ArrayList<>();
    private UserListAdapter mAdapter;

    /**
     * 1-based page sent to getUsers. In project mode load-more is off, so page stays 1 and every
     * response replaces the list.
     */
    int page = 1;
    String projectId;           //项目id
    /**
     * Page size sent to getUsers.
     */
    int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        ButterKnife.bind(this);

        // This extra fixes the mode for the whole life of the screen: both the title and the
        // endpoint used by loadData follow from it.
        projectId = getIntent().getStringExtra("projectId");
        if (TextUtils.isEmpty(projectId)) {
            tvTitle.setText("成员");
        } else {
            tvTitle.setText("相关人员");
            // The project members come as one whole list, not in pages.
            refresh.setEnableLoadMore(false);
        }

        initView();
        // The first load runs with page 1, before any refresh or load-more gesture.
        loadData();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Pull-to-refresh restarts from page 1, which makes the response clear mData before adding
        // to it.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadData();
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request. On failure the callbacks lower it again, so page 2 going
            // to 3 and failing falls back to 2 and the next load-more asks for 3 again.
            page++;
            loadData();
        });

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new UserListAdapter(mContext, mData);
        rvList.setAdapter(mAdapter);

        // Starts on the empty view until a successful response with at least one item.
        rvList.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (TextUtils.isEmpty(projectId)) {
            NetTool.getApi()
                    .getUsers(page, size)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<List<UserItem>>>() {
                        @Override
                        public void onData(BaseResponse<List<UserItem>> response) {
                            // Both indicators are finished whichever gesture started the request,
                            // and also after the initial load, when neither is running.
                            refresh.finishLoadMore();
                            refresh.finishRefresh();
                            dismissProgressDialog();
                            if (response.isSuccess()) {
                                // Page 1 replaces the list and later pages append to it.
                                if (page == 1) {
                                    mData.clear();
                                }
                                if (response.data == null || response.data.size() == 0) {
                                    // Paging ends only when a page comes back null or empty. With
                                    // size 10, two full pages followed by an empty third page stop
                                    // load-more after that third request.
                                    refresh.setNoMoreData(true);
                                } else {
                                    for (int i = 0; i < response.data.size(); i++) {
                                        // Each item keeps only the nick name and phone number.
                                        mData.add(new UserListUiItem(response.data.get(i).nickName,
                                                response.data.get(i).phonenumber));
                                    }
                                }
                                // Checked on the whole list after merging, so an empty later page
                                // leaves earlier items visible.
                                if (mData.size() == 0) {
                                    rlEmpty.setVisibility(View.VISIBLE);
                                    rvList.setVisibility(View.GONE);
                                } else {
                                    rlEmpty.setVisibility(View.GONE);
                                    rvList.setVisibility(View.VISIBLE);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A server-reported failure is rolled back like a network error.
                                // page never drops below 1.
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }

                        // Like onData, this finishes both indicators after a network error.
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
        } else {
            //项目成员
            NetTool.getApi()
                    .getProjectUsers(projectId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<List<JSONObject>>>() {
                        @Override
                        public void onData(BaseResponse<List<JSONObject>> response) {
                            // Handles the response the same way as the user list, but each member
                            // is a raw JSON object.
                            refresh.finishLoadMore();
                            refresh.finishRefresh();
                            dismissProgressDialog();
                            if (response.isSuccess()) {
                                if (page == 1) {
                                    mData.clear();
                                }
                                if (response.data == null || response.data.size() == 0) {
                                    refresh.setNoMoreData(true);
                                } else {
                                    for (int i = 0; i < response.data.size(); i++) {
                                        // The name is read from key userName and the phone from
                                        // key phonenumber.
                                        mData.add(new UserListUiItem(response.data.get(i).getString("userName"),
                                                response.data.get(i).getString("phonenumber")));
                                    }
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
                                // As in the user branch, a failed response undoes the page step.
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network errors here finish the indicators and roll back page, just
                            // like the user branch.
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
    }


    /**
     * Only the close button is bound here, and it finishes the activity.
     */
    @OnClick(R.id.rl_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            default:
                break;
        }

    }
}
