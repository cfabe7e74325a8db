/*
 * Renders one Items list through a MultiTypeAdapter, with LoanslTopBinder for the LoansTopDetail
 * header and LoansListBinder for each LoansItem. The refresh and load-more listeners set page and
 * call loadList. loadList replaces the rows on page 1, appends them on later pages, and steps page
 * back when a load fails. doApply checks the form, posts it as JSON, and on success clears and
 * hides the form and reloads from page 1.
 */
package store.zootopia.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.R;
import store.zootopia.app.activity.binder.LoansListBinder;
import store.zootopia.app.activity.binder.LoanslTopBinder;
import store.zootopia.app.bean.LoansItem;
import store.zootopia.app.bean.LoansTopDetail;
import store.zootopia.app.event.LoansSuccessEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.RecyclerViewNoBugLinearLayoutManager;

/**
 * Supply chain loans: a header, the loan applications made so far (paged) and a form to apply
 * for a new one. A posted application sends a LoansSuccessEvent and reloads the list.
 */
public class LoansListActivity extends BaseActivity {

    /**
     * 1-based page of size rows; index 0 of items always holds the header.
     */
    int page = 1, size = 10;
    private MultiTypeAdapter mAdapter;
    /**
     * Backs mAdapter. Element 0 is the header added in onCreate, and loadList trims only what
     * follows it.
     */
    private Items items = new Items();
    SmartRefreshLayout refresh;
    View llApply;
    EditText etName, etIdNumber, etPhoneNumber, etLoansLimit, etPurpose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loans_list);
        refresh = findViewById(R.id.refresh);
        llApply = findViewById(R.id.ll_apply);
        etName = findViewById(R.id.et_name);
        etIdNumber = findViewById(R.id.et_idNumber);
        etPhoneNumber = findViewById(R.id.et_phoneNumber);
        etLoansLimit = findViewById(R.id.et_loansLimit);
        etPurpose = findViewById(R.id.et_purpose);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mContext));
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(LoansTopDetail.class, new LoanslTopBinder());
        mAdapter.register(LoansItem.class, new LoansListBinder());
        // The header goes in before any request, so the index-1 trimming in loadList keeps it.
        items.add(new LoansTopDetail());
        mAdapter.setItems(items);
        rvList.setAdapter(mAdapter);
        refresh.setOnRefreshListener(refreshLayout -> {
            // Resetting to 1 makes loadList replace the rows instead of appending them.
            page = 1;
            loadList();
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // page is advanced before the request, and loadList undoes this if the page cannot be
            // loaded.
            ++page;
            loadList();
        });
        findViewById(R.id.rl_close).setOnClickListener(v -> finish());
        // The apply button only toggles the form between visible and gone.
        findViewById(R.id.tv_apply).setOnClickListener(v ->
                llApply.setVisibility(llApply.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // doApply runs only when HelpUtils.isEffectiveClick() returns true.
            if (HelpUtils.isEffectiveClick()) doApply();
        });
        // First load, with page still at its initial 1.
        loadList();
    }

    private void loadList() {
        NetTool.getApi().getLoansList(page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<LoansItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<LoansItem>> response) {
                        // Both indicators are stopped, since either gesture, or neither, may have
                        // started this request.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        if (response.isSuccess()) {
                            if (page == 1) {
                                // Removes from index 1 until only the header is left.
                                while (items.size() > 1) {
                                    items.remove(1);
                                }
                                // Turns load-more back on after an earlier page marked the end.
                                refresh.setNoMoreData(false);
                            }
                            // A short page marks the end. With size 10, a reply of 7 rows appends
                            // them and turns load-more off. A reply of exactly 10 leaves it on, so
                            // the next page may come back empty and also turn it off.
                            if (response.data == null || response.data.size() < size) {
                                refresh.setNoMoreData(true);
                            }
                            if (response.data != null) {
                                items.addAll(response.data);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            // A rejected page above 1 steps page back, so the next load-more asks
                            // for the same page again. A rejected page 1 leaves the current rows
                            // in place.
                            --page;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // Same rollback as a rejected reply, for transport errors.
                        if (page > 1) --page;
                    }
                });
    }

    /**
     * Checks the form in order and stops at the first gap with its toast; the limit must be a
     * number greater than zero, as the list shows it parsed.
     */
    private void doApply() {
        // Every field is trimmed, so whitespace-only input counts as empty below.
        String name = etName.getText().toString().trim();
        String idNumber = etIdNumber.getText().toString().trim();
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        String loansLimit = etLoansLimit.getText().toString().trim();
        String purpose = etPurpose.getText().toString().trim();
        if (name.length() == 0) {
            RxToast.showToast("请输入姓名");
            return;
        }
        if (idNumber.length() == 0) {
            RxToast.showToast("请输入身份证号");
            return;
        }
        if (phoneNumber.length() == 0) {
            RxToast.showToast("请输入手机号");
            return;
        }
        try {
            // For example, "0" and "-5" fail the comparison, while "" and "abc" throw
            // NumberFormatException. Both paths show the same toast; "12.5" passes.
            if (Double.parseDouble(loansLimit) <= 0) {
                RxToast.showToast("请输入贷款额度");
                return;
            }
        } catch (Exception e) {
            RxToast.showToast("请输入贷款额度");
            return;
        }
        if (purpose.length() == 0) {
            RxToast.showToast("请输入贷款用途");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("idNumber", idNumber);
        map.put("phoneNumber", phoneNumber);
        // The trimmed text is sent, not the parsed number, so "12.50" goes out exactly as typed.
        map.put("loansLimit", loansLimit);
        map.put("purpose", purpose);
        // The body is a JSON object with these five string fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        // The dialog appears only once every check has passed.
        showProgressDialog();
        NetTool.getApi().addLoans(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse data) {
                        dismissProgressDialog();
                        if (data.isSuccess()) {
                            RxToast.showToast("申请已提交");
                            EventBus.getDefault().post(new LoansSuccessEvent());
                            // Empties all five inputs so the next opening of the form starts
                            // blank.
                            for (EditText et : new EditText[]{etName, etIdNumber, etPhoneNumber, etLoansLimit, etPurpose}) {
                                et.setText("");
                            }
                            llApply.setVisibility(View.GONE);
                            // Reloads from page 1 so the new application shows; loadList trims the
                            // old rows first.
                            page = 1;
                            loadList();
                        } else {
                            // On a rejection, the form stays open and keeps its input for another
                            // try.
                            RxToast.showToast("申请失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("申请失败，请重试");
                    }
                });
    }
}
