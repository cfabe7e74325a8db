/*
 * Searches products by name and shows them in a grid with pull-to-refresh and load-more. The Enter
 * key, a refresh gesture and a load-more gesture each set the page and call loadData, which sends
 * the field's current text with page and size and, on the main thread, replaces or extends mData
 * and redraws the adapter. A loading dialog covers the first request, which the screen sends on
 * opening with the empty key.
 */
package store.zootopia.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.ShopGoodsListAdapter;
import store.zootopia.app.bean.ProductItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;

/**
 * 商品搜索: products whose name holds the key (Enter in the key field; empty lists all), in the
 * goods grid, paged by pull-to-refresh and load-more. A tile opens ProductDetailActivity.
 */
public class GoodsSearchListActivity extends BaseActivity {

    RecyclerView rvList;
    RelativeLayout rlEmpty;
    SmartRefreshLayout refresh;
    EditText etKey;
    ImageView ivClear;

    private ShopGoodsListAdapter mAdapter;
    /**
     * Filled in place by loadData and shown by the adapter, which is told to redraw after each
     * change.
     */
    List<ProductItem> mData = new ArrayList<>();
    /**
     * 1-based page number; load-more raises it before the request and a failed request lowers it
     * again, e.g. a failing page 3 returns it to 2 so the next load-more asks for 3 again.
     */
    int page = 1;
    int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        rvList = findViewById(R.id.rv_list);
        rlEmpty = findViewById(R.id.rl_empty);
        refresh = findViewById(R.id.refresh);
        etKey = findViewById(R.id.et_key);
        ivClear = findViewById(R.id.iv_clear);
        ((TextView) findViewById(R.id.tv_title)).setText("商品搜索");
        etKey.setHint("搜索商品名称");
        ((TextView) findViewById(R.id.tv_empty_msg)).setText("暂无商品");
        findViewById(R.id.rl_close).setOnClickListener(v -> finish());
        ivClear.setOnClickListener(v -> etKey.setText(""));
        initView();
        showProgressDialog();
        loadData();
    }

    private void initView() {
        etKey.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN runs the search once per Enter press instead of on both
                // down and up; returning false lets the key go on to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    HelpUtils.hideSoftInput(mContext, etKey);
                    // Back to the first page so the new results replace the old ones.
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
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // as text comes and goes.
                ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadData();
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // loadData reads etKey at request time, so text edited but not submitted with Enter is
            // used for later pages.
            page++;
            loadData();
        });
        rvList.setLayoutManager(new GridLayoutManager(mContext, HelpUtils.getGoodsListColumnSize(mContext)));
        mAdapter = new ShopGoodsListAdapter(mContext, mData);
        rvList.setAdapter(mAdapter);
    }

    private void loadData() {
        // Re-enables load-more; a page that comes back empty turns it off again.
        refresh.setNoMoreData(false);
        NetTool.getApi().getProductByName(etKey.getText().toString(), page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProductItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<ProductItem>> response) {
                        // Both are finished since either gesture may have started this request.
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        dismissProgressDialog();
                        if (response.isSuccess()) {
                            if (page == 1) {
                                mData.clear();
                            }
                            // An empty page marks the end; e.g. with 23 matches pages 1 to 3
                            // return 10, 10 and 3 items and page 4 comes back empty.
                            if (response.data == null || response.data.size() == 0) {
                                refresh.setNoMoreData(true);
                            } else {
                                mData.addAll(response.data);
                            }
                            rlEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
                            rvList.setVisibility(mData.size() == 0 ? View.GONE : View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            page--;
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
