/*
 * Shows one year's business summary for the owner, followed by a paged list of entries for that
 * year, all in one RecyclerView. The year text in tvYear drives both requests. loadData fetches
 * the summary, puts it at index 0 of the shared items list, and then starts loadList at page 1,
 * which appends list entries after it. Pull-to-refresh runs loadData again, while load-more
 * advances page and calls loadList alone. Picking a different year in the year picker clears the
 * list and reloads everything for that year.
 */
package store.zootopia.app.activity.owner;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.binder.OwnerBusinessListBinder;
import store.zootopia.app.activity.binder.OwnerBusinessTopBinder;
import store.zootopia.app.bean.OwnerBusinessData;
import store.zootopia.app.bean.OwnerBusinessListItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.DateUtils;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.utils.RecyclerViewNoBugLinearLayoutManager;
import store.zootopia.app.view.date_select.DateFormatUtils;
import store.zootopia.app.view.date_select.YearDatePicker;

/**
 * 业主经营数据
 */
public class OwnerBusinessDataActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_year)
    MediumBoldTextView tvYear;
    @BindView(R.id.ll_year)
    LinearLayout llYear;

    /**
     * page is the 1-based list page sent to loadList, and size is the number of entries per page.
     * Load-more bumps page before its request and a failed request steps it back, so after pages 1
     * to 3 have loaded, a failed fourth request leaves page at 3.
     */
    int page = 1, size = 10;
    private MultiTypeAdapter mAdapter;
    /**
     * Both request callbacks edit this list: index 0 holds the OwnerBusinessData summary and each
     * later index an OwnerBusinessListItem. The adapter draws each element with the binder
     * registered for its class.
     */
    private ArrayList<Object> items;
    /**
     * Built in initDatePiceer and shown from onClick when the year row is tapped.
     */
    private YearDatePicker mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_business_data);
        ButterKnife.bind(this);
        // initView has to run before loadData, because loadData reads the year text that initView
        // sets, and its callbacks use the refresh layout, items and mAdapter that initView
        // prepares.
        initView();
        loadData();
    }

    private void initView() {
        initDatePiceer();
        // Starts on the year from DateUtils.getYear(); this text is the year argument of both
        // requests.
        tvYear.setText(DateUtils.getYear());
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refreshing reloads the summary, and a non-null summary in turn reloads the list
                // from page 1.
                page = 1;
                loadData();
            }
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Load-more fetches only the next list page; the summary at index 0 is left in place.
            ++page;
            loadList();
        });

        // Overrides the default layout params so each row spans the full width and wraps its
        // height.
        LinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(mContext) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(manager);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(OwnerBusinessData.class, new OwnerBusinessTopBinder());
        mAdapter.register(OwnerBusinessListItem.class, new OwnerBusinessListBinder());
        rvList.setAdapter(mAdapter);
        // The callbacks change this list directly and then call notifyDataSetChanged so the
        // adapter redraws.
        items = new Items();
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
        loadData();
    }

    private void loadData() {
        // The progress dialog is dismissed in both callbacks of this request, and again in
        // loadList's callbacks.
        showProgressDialog();
        NetTool.getApi().getOwnerBusinessData(tvYear.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<OwnerBusinessData>>() {
                    @Override
                    public void onData(BaseResponse<OwnerBusinessData> response) {
                        // Both the refresh and the load-more indicators are finished here,
                        // whichever gesture started the request.
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        if (response.isSuccess()) {
                            // A null summary empties the whole list, and no list request follows.
                            if (response.data == null) {
                                items.clear();
                            } else {
                                // The summary replaces everything. Then page goes back to 1 and
                                // loadList refills the entries after index 0.
                                items.clear();
                                items.add(response.data);
                                page = 1;
                                loadList();
                            }
                            mAdapter.notifyDataSetChanged();
                        } else { //服务器请求失败
                            // On a failure the server reports, page steps back one unless it is
                            // already 1, and the list is left unchanged.
                            if (page > 1) --page;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        if (page > 1) --page;
                    }
                });
    }

    private void loadList() {

        // Sends the year text together with the current page and size.
        NetTool.getApi().getOwnerBusinessListData(tvYear.getText().toString(), page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<OwnerBusinessListItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<OwnerBusinessListItem>> response) {
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        if (response.isSuccess()) {
                            // For page 1, everything after index 0 is removed so the summary
                            // stays. With the summary plus 10 entries, index 1 is removed 10
                            // times; with only the summary, the loop does nothing.
                            if (page == 1) {
                                for (; items.size() > 1; ) {
                                    items.remove(1);
                                }
                            }
                            // A null or empty page marks that there is no more data, so load-more
                            // stops. Otherwise the entries are appended, so page 2 with size 10
                            // fills indexes 11 to 20 after the summary and page 1.
                            if (response.data == null || response.data.size() == 0) {
                                refresh.setNoMoreData(true);
                            } else {
                                items.addAll(response.data);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else { //服务器请求失败
                            if (page > 1) --page;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        // On a network error, page steps back just as in loadData.
                        if (page > 1) --page;
                    }
                });
    }

    @OnClick({R.id.rl_close, R.id.ll_year})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.ll_year:
                // The picker opens only when HelpUtils.isEffectiveClick() returns true; it is
                // shown against tvYear.
                if (HelpUtils.isEffectiveClick()) {
                    mDatePicker.show(tvYear);
                }
                break;
        }
    }

    private void initDatePiceer() {
        // The picker's range runs from 1980-01-01 to the date string from DateUtils.getToday10().
        // Both are turned into timestamps by DateFormatUtils.str2Long.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long(DateUtils.getToday10(), false);

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new YearDatePicker(this, new YearDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Choosing the year already shown does nothing. For a new year, the old rows are
                // cleared first so they are not shown while the request runs, and tvYear is set
                // before loadData because loadData reads it.
                if (!DateUtils.formatYear(timestamp).equals(tvYear.getText().toString())){
                    items.clear();
                    mAdapter.notifyDataSetChanged();
                    tvYear.setText(DateUtils.formatYear(timestamp));
                    loadData();
                }
            }
        }, beginTimestamp, endTimestamp);

        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 只显示年份
        mDatePicker.setOnlyShowYear(true);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不显示滚动动画
        mDatePicker.setCanShowAnim(false);

    }
}
