/*
 * onCreate reads the notifyType and title extras, wires the close button, and calls initView. It
 * then shows the progress dialog and loads page 1. initView connects both refresh gestures to
 * loadData and hands mData to MsgDetailListAdapter. loadData fetches getMsgList(notifyType, page,
 * size), replaces mData on page 1 and appends it on later pages. It then shows either the list or
 * the empty view, depending on whether mData holds anything. A failed load above page 1 steps page
 * back.
 */
package store.zootopia.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.MsgDetailListAdapter;
import store.zootopia.app.bean.MsgDetailItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;

/**
 * The messages of one notifyType, paged, with pull-to-refresh and load-more. The category's
 * notifyType and title come from the launching Intent.
 */
public class MsgDetailListActivity extends BaseActivity {

    TextView tvTitle;
    RecyclerView rvList;
    RelativeLayout rlEmpty;
    SmartRefreshLayout refresh;

    /**
     * Filled by loadData and given to MsgDetailListAdapter in initView.
     */
    List<MsgDetailItem> mData = new ArrayList<>();
    private MsgDetailListAdapter mAdapter;
    String notifyType;
    int page = 1;
    int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail_list);
        tvTitle = findViewById(R.id.tv_title);
        rvList = findViewById(R.id.rv_list);
        rlEmpty = findViewById(R.id.rl_empty);
        refresh = findViewById(R.id.refresh);
        findViewById(R.id.rl_close).setOnClickListener(v -> finish());

        // Read before the first loadData, which sends it with every page request.
        notifyType = getIntent().getStringExtra("notifyType");
        setText(tvTitle, getIntent().getStringExtra("title"));
        initView();
        // The dialog covers only the first load; loadData dismisses it in both callbacks, which
        // are also reached from the refresh gestures.
        showProgressDialog();
        loadData();
    }

    private void initView() {
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadData();
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadData();
        });
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MsgDetailListAdapter(mContext, mData);
        rvList.setAdapter(mAdapter);
        // Both views start hidden, so neither the list nor the empty hint shows before the first
        // reply.
        rvList.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.GONE);
    }

    private void loadData() {
        NetTool.getApi().getMsgList(notifyType, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<MsgDetailItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<MsgDetailItem>> baseResult) {
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        if (baseResult.isSuccess()) {
                            if (page == 1) {
                                mData.clear();
                                refresh.setNoMoreData(false);
                            }
                            // The end is detected only by a null or empty page. With size 10, a
                            // reply of 7 rows leaves load-more on, and the next request, returning
                            // 0 rows, turns it off.
                            if (baseResult.data != null && baseResult.data.size() != 0) {
                                mData.addAll(baseResult.data);
                            } else {
                                refresh.setNoMoreData(true);
                            }
                            // For example, a page-1 reply with no rows empties mData and shows the
                            // empty view instead of the list.
                            rlEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
                            rvList.setVisibility(mData.size() == 0 ? View.GONE : View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            // The next load-more then asks for the same page again; page 1 is
                            // never rolled back.
                            page--;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        // Same rollback as a rejected reply, applied to transport errors.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }
}
