/*
 * Lists the user's projects that match a search keyword in a paged, refreshable list, and shows an
 * empty-state view when nothing matches. Pressing Enter in the key field, pull-to-refresh and
 * load-more all call loadData, which sends the current text, a fixed 3, the page and the size.
 * Page 1 replaces the contents of mData, and later pages append to it. mData is the same list the
 * adapter was built with, so each load ends with notifyDataSetChanged. The clear icon only follows
 * whether the field has text.
 */
package store.zootopia.app.activity.supplier;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.adapter.SupplierProjectListAdapter;
import store.zootopia.app.bean.OwnerProjectItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;

public class SupplierProjectListActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private SupplierProjectListAdapter mAdapter;

    /**
     * Shared with the adapter by reference, so it must be changed in place and never replaced.
     */
    List<OwnerProjectItem> mData = new ArrayList<>();
    /**
     * One-based page number. Load-more increments it before the request, and a failure steps it
     * back without going below 1.
     */
    int page = 1;
    int size = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tendering_centre_group_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("项目查询");
        etKey.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Searches on Enter key-down only, so the matching key-up does not search again.
                // Returning false still lets the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    HelpUtils.hideSoftInput(mContext, etKey);
                    page = 1;
                    loadData();
                }
                return false;
            }
        });
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the icon with INVISIBLE rather than GONE, so it keeps its place in the
                // layout.
                if (etKey.getText().toString().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }
        });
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
                // Load-more reads the key field at request time, so text edited without pressing
                // Enter becomes the filter for the next page.
                page++;
                loadData();
            }
        });
        //设置RecyclerView管理器
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SupplierProjectListAdapter(mContext, mData);
        rvList.setAdapter(mAdapter);

        showProgressDialog();
        loadData();
    }

    private void loadData() {
        // Both the list and the empty view stay hidden while the request runs, and only a
        // successful response shows one of them again.
        rvList.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.GONE);
        refresh.setNoMoreData(false);
        String key = etKey.getText().toString();
        // The keyword may be empty, and the 3 is passed as it stands alongside it.
        NetTool.getApi().getMyProjectList(key, 3, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<OwnerProjectItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<OwnerProjectItem>> response) {
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        if (response.isSuccess()) {
                            // Clearing only for page 1 makes refresh and new searches replace the
                            // results, while load-more appends to them.
                            if (page == 1)
                                mData.clear();
                            if (response.data != null && response.data.size() != 0) {
                                mData.addAll(response.data);
                            } else {
                                // A null or empty page stops load-more. On page 1 it also leaves
                                // mData empty, which shows rlEmpty below.
                                refresh.setNoMoreData(true);
                            }
                            // Visibility follows the total list, not the latest page. For example,
                            // page 2 returning nothing after 10 rows keeps the list visible.
                            if (mData.size() == 0) {
                                rlEmpty.setVisibility(View.VISIBLE);
                                rvList.setVisibility(View.GONE);
                            } else {
                                rlEmpty.setVisibility(View.GONE);
                                rvList.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A failed load-more steps back so the next attempt retries the same
                            // page, and page 1 stays at 1.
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

    @OnClick({R.id.rl_close, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.iv_clear:
                // The empty text fires afterTextChanged, which hides the icon. No new search is
                // started.
                etKey.setText("");
                break;
        }
    }
}
