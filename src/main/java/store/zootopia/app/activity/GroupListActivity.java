/*
 * Searches companies by name and pages through the matches in a list. search reads and trims the
 * field, stores it in key, resets to page 1 and calls loadData; refresh and load-more gestures
 * reuse key with the changed page. Results replace mData on page 1 and extend it after, and the
 * adapter is redrawn with the key. A CreateCompanyEvent closes the screen.
 */
package store.zootopia.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.GroupListAdapter;
import store.zootopia.app.bean.CompanyItem;
import store.zootopia.app.event.CreateCompanyEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;

/**
 * 功能描述：加入企业，按名称搜索已认证的企业；列表中的关键字标红，点击进入企业详情申请加入
 **/
public class GroupListActivity extends BaseActivity {

    RecyclerView rvList;
    RelativeLayout rlEmpty;
    SmartRefreshLayout refresh;
    EditText etKey;

    List<CompanyItem> mData = new ArrayList<>();
    private GroupListAdapter mAdapter;
    /**
     * The key of the last search; paging keeps using it even if the field is edited meanwhile.
     */
    String key = "";
    /**
     * 1-based; load-more raises it before loading and a failed request lowers it back, so the same
     * page is asked for next time.
     */
    int page = 1;
    int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        rvList = findViewById(R.id.rv_list);
        rlEmpty = findViewById(R.id.rl_empty);
        refresh = findViewById(R.id.refresh);
        etKey = findViewById(R.id.et_key);

        etKey.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                search();
            }
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        findViewById(R.id.rl_close).setOnClickListener(v -> finish());
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadData();
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadData();
        });
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GroupListAdapter(mContext, mData);
        rvList.setAdapter(mAdapter);
        // Until the first search neither the list nor the empty message shows.
        rvList.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.GONE);
    }

    private void search() {
        String text = etKey.getText().toString().trim();
        // A blank or whitespace-only entry only shows a prompt; key keeps its previous value.
        if (TextUtils.isEmpty(text)) {
            RxToast.showToast("请输入企业名称");
            return;
        }
        HelpUtils.hideSoftInput(mContext, etKey);
        // Only here does key change, so later pages follow the last submitted search.
        key = text;
        page = 1;
        showProgressDialog();
        loadData();
    }

    private void loadData() {
        // Before any search key is empty and no request is sent; the spinners are stopped so the
        // gestures do not hang.
        if (TextUtils.isEmpty(key)) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
            return;
        }
        // Re-enables load-more; an empty page turns it off again.
        refresh.setNoMoreData(false);
        NetTool.getApi().getCompanyInfo(key, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CompanyItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<CompanyItem>> response) {
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        if (response.isSuccess()) {
                            if (page == 1) {
                                mData.clear();
                            }
                            // An empty page ends paging without changing the list, e.g. 15 matches
                            // give pages of 10 and 5, then an empty page 3.
                            if (response.data == null || response.data.size() == 0) {
                                refresh.setNoMoreData(true);
                            } else {
                                mData.addAll(response.data);
                            }
                            rlEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
                            rvList.setVisibility(mData.size() == 0 ? View.GONE : View.VISIBLE);
                            // The adapter's refresh takes the search key along with the data.
                            mAdapter.notifyDataSetChanged(key);
                        } else {
                            // The server's message is shown and the page stepped back, so the list
                            // stays as it was.
                            RxToast.showToast(response.msg);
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

    /**
     * A join request was sent from the detail screen: the search is done.
     */
    @Subscribe
    public void onCreateCompanyEvent(CreateCompanyEvent event) {
        // Closing here takes the user back past the search once the join request has been sent.
        finish();
    }
}
