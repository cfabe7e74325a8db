/*
 * Shows a supplier's business figures for one year: counts, two formatted sums, a row per category
 * and a pie chart drawn by a local HTML page in a WebView. The year shown in tvYear is the shared
 * state: initView sets it to the current year, loadData sends its text as the query, and the year
 * picker replaces it and reloads only when a different year is chosen. resetView fills the views
 * from a response and keeps the JavaScript call it sends to the chart page in chart, so
 * onPageFinished can repeat it when the page finishes loading after the data.
 */
package store.zootopia.app.activity.supplier;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.bean.SuppliserBusinessData;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.DateUtils;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.date_select.DateFormatUtils;
import store.zootopia.app.view.date_select.YearDatePicker;

public class SupplierBusinessDataActivity extends BaseActivity {
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_title)
    MediumBoldTextView tvTitle;
    @BindView(R.id.tv_year)
    MediumBoldTextView tvYear;
    @BindView(R.id.ll_year)
    LinearLayout llYear;
    @BindView(R.id.ll_records)
    LinearLayout llRecords;
    @BindView(R.id.wv_echart)
    WebView wvEchart;
    @BindView(R.id.tv_bidCount)
    TextView tvBidCount;
    @BindView(R.id.tv_isBidCount)
    TextView tvIsBidCount;
    @BindView(R.id.tv_noBidCount)
    TextView tvNoBidCount;
    @BindView(R.id.tv_isBidSum)
    MediumBoldTextView tvIsBidSum;
    @BindView(R.id.tv_actSum)
    MediumBoldTextView tvActSum;
    private YearDatePicker mDatePicker;
    /** The last showChart call, made again when the chart page finishes loading. */
    private String chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_business_data);
        ButterKnife.bind(this);
        // initView must run before loadData, because loadData reads the year text that initView
        // writes.
        initView();
        loadData();
    }

    private void initView() {
        initDatePiceer();
        // The picker is built before the year text is set, and the zero figures are shown until
        // the first response arrives.
        tvYear.setText(DateUtils.getYear());
        resetViewNor();
        wvEchart.setHorizontalScrollBarEnabled(false);
        wvEchart.setVerticalScrollBarEnabled(false);//滚动条
        wvEchart.setFocusable(false);
        wvEchart.getSettings().setAllowFileAccess(true); // 启用或禁止WebView访问文件数据
        // JavaScript must be on, or the javascript: URLs sent by resetView and onPageFinished
        // would not run showChart.
        wvEchart.getSettings().setJavaScriptEnabled(true);//JS支持
        // The chart page is loaded asynchronously; a showChart call made before it has finished
        // loading reaches a page without that function, so onPageFinished makes it again.
        wvEchart.loadUrl("file:///android_asset/echart/pie.html");

        wvEchart.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView, and returning true stops the
                // default handling of the URL.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // chart stays null until a response with categories arrives, so a page that
                // finishes loading first draws nothing.
                if (chart != null) {
                    view.loadUrl(chart);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The query year is whatever tvYear shows at call time, so the year text must be updated
        // before this is called.
        NetTool.getApi().getSpplierBusinessData(tvYear.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SuppliserBusinessData>>() {
                    @Override
                    public void onData(BaseResponse<SuppliserBusinessData> baseResponse) {
                        dismissProgressDialog();
                        if (baseResponse.isSuccess()) {
                            // A failed response or a null data object leaves the zeros from
                            // resetViewNor in place.
                            if (baseResponse.data != null) {
                                resetView(baseResponse.data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    private void resetView(SuppliserBusinessData data) {
        // Old category rows are removed first, so reloading for another year replaces the rows
        // instead of adding to them.
        llRecords.removeAllViews();
        setText(tvBidCount, data.bidCount + "");
        setText(tvIsBidCount, data.isBidCount + "");
        setText(tvNoBidCount, data.noBidCount + "");
        setText(tvIsBidSum, HelpUtils.formatNoPoint(data.isBidSum + ""));
        setText(tvActSum, HelpUtils.formatNoPoint(data.actSum + ""));
        if (data.categoryList != null && data.categoryList.size() > 0) {
            wvEchart.setVisibility(View.VISIBLE);
            llRecords.setVisibility(View.VISIBLE);
            // The two arrays are parallel: index i holds one category's name and its actSum as
            // text, and they are passed to listToString and getData to build the two showChart
            // arguments.
            String[] nameArr = new String[data.categoryList.size()];
            String[] valueArr = new String[data.categoryList.size()];
            for (int i = 0; i < data.categoryList.size(); i++) {
                // One row is inflated per category and added to llRecords before its two text
                // views are filled.
                View platItemView = LayoutInflater.from(mContext).inflate(R.layout.supplier_business_data_item_layout, null);
                llRecords.addView(platItemView);

                TextView tvName = platItemView.findViewById(R.id.tv_name);
                TextView tvTotal = platItemView.findViewById(R.id.tv_total);

                tvName.setText(data.categoryList.get(i).categoryName + "销售总额:");
                tvTotal.setText(HelpUtils.formatNoPoint(data.categoryList.get(i).actSum + ""));

                nameArr[i] = data.categoryList.get(i).categoryName;
                valueArr[i] = data.categoryList.get(i).actSum + "";
            }

            String name = listToString(nameArr);//拼接list 成字符串

            String value = getData(nameArr, valueArr);
            // The call is stored as well as sent: if the page has not finished loading yet,
            // onPageFinished sends the same string again.
            chart = "javascript: showChart(" + name + "," + value + ");";
            wvEchart.loadUrl(chart);
        } else {
            // With no categories both the chart and the rows are hidden, and chart keeps any
            // earlier call.
            wvEchart.setVisibility(View.GONE);
            llRecords.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.rl_close, R.id.ll_year})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.ll_year:
                if (HelpUtils.isEffectiveClick()) {
                    // The picker is shown only when HelpUtils.isEffectiveClick returns true for
                    // this click.
                    mDatePicker.show(tvYear);
                }
                break;
        }
    }


    /**
     * 初始化时间选择器
     */
    private void initDatePiceer() {

        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        // Selectable dates run from a fixed start date up to today's date as given by
        // DateUtils.getToday10.
        long endTimestamp = DateFormatUtils.str2Long(DateUtils.getToday10(), false);


        mDatePicker = new YearDatePicker(this, new YearDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Choosing the year already shown does nothing, so no request is sent.
                if (!DateUtils.formatYear(timestamp).equals(tvYear.getText().toString())) {
                    // The figures are reset to zero and the year text is replaced before loadData
                    // runs, so the request uses the new year and the old year's figures are not
                    // left showing.
                    resetViewNor();
                    tvYear.setText(DateUtils.formatYear(timestamp));
                    loadData();
                }
            }
        }, beginTimestamp, endTimestamp);

        mDatePicker.setCancelable(false);
        mDatePicker.setOnlyShowYear(true);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    private void resetViewNor() {
        // Sets the baseline shown before any data or while another year loads: zero counts, zero
        // sums passed through the same formatter as real sums, and the chart and category rows
        // hidden.
        setText(tvBidCount, "0");
        setText(tvIsBidCount, "0");
        setText(tvNoBidCount, "0");
        setText(tvIsBidSum, HelpUtils.formatNoPoint("0"));
        setText(tvActSum, HelpUtils.formatNoPoint("0"));
        llRecords.setVisibility(View.GONE);
        wvEchart.setVisibility(View.GONE);
    }
}
