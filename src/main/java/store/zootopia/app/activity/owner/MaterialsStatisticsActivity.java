/*
 * Shows per-category material statistics for the record whose id arrives in the "ID" intent extra,
 * both as list rows and as a pie chart drawn by a local HTML page. onCreate binds the views, loads
 * the chart page into the WebView, then starts the request. The response is handled on the main
 * thread: a successful non-empty list goes to resetView, which inflates one row per item and
 * passes category names and actual sums into the page's showChart function. Category names are
 * escaped before they are spliced into that JavaScript call.
 */
package store.zootopia.app.activity.owner;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.bean.StatisticsDataItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;

/**
 * 物资统计
 */
public class MaterialsStatisticsActivity extends BaseActivity {

    @BindView(R.id.wv_echart)
    WebView wvEchart;
    @BindView(R.id.ll_records)
    LinearLayout llRecords;
    /** The showChart call, made again when the chart page finishes loading after the data. */
    private String chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials_statistics_detail);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    /**
     * JavaScript must be on for the later "javascript:" call to reach showChart, and file access
     * lets the page load from the app's assets.
     */
    private void initView() {//不显示滚动线
        wvEchart.setHorizontalScrollBarEnabled(false);
        wvEchart.setVerticalScrollBarEnabled(false);
        wvEchart.setFocusable(false);
        wvEchart.getSettings().setAllowFileAccess(true);
        wvEchart.getSettings().setJavaScriptEnabled(true);
        //加载页面
        wvEchart.loadUrl("file:///android_asset/echart/pie.html");
        wvEchart.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (chart != null) {
                    view.loadUrl(chart);
                }
            }
        });
    }

    private void loadData() {
        showProgressDialog();
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // may touch views directly.
        NetTool.getApi().getStatisticsDataById(getIntent().getStringExtra("ID")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<StatisticsDataItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<StatisticsDataItem>> listBaseResponse) {
                        dismissProgressDialog();
                        if (listBaseResponse.isSuccess()) {
                            if (listBaseResponse.data != null) {
                                resetView(listBaseResponse.data);
                            } else {
                                llRecords.removeAllViews();
                                wvEchart.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed response or a network error shows a toast and closes the
                            // activity, so the screen never stays open without data.
                            RxToast.showToast("获取详情失败，请重试");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("获取详情失败，请重试");
                        finish();
                    }
                });
    }

    /**
     * Rebuilds the rows from scratch and fills two parallel arrays, where index i of categoryName
     * and actSum belong to the same item. An empty list leaves no rows and makes no showChart
     * call.
     */
    private void resetView(List<StatisticsDataItem> list) {
        llRecords.removeAllViews();
        String[] categoryName = new String[list.size()];
        String[] actSum = new String[list.size()];
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.materials_statistics_list_item_layout, null);
                llRecords.addView(view);
                // Only the name used in the script is escaped; the row's TextView gets the raw
                // name.
                categoryName[i] = escapeForScript(list.get(i).categoryName);
                actSum[i] = list.get(i).actSum;
                TextView tvCategoryName = view.findViewById(R.id.tv_categoryName);
                TextView tvActSum = view.findViewById(R.id.tv_actSum);
                TextView tvDeliverySum = view.findViewById(R.id.tv_deliverySum);
                TextView tvWaitOrderSum = view.findViewById(R.id.tv_waitOrderSum);
                setText(tvCategoryName, list.get(i).categoryName);
                setText(tvActSum, HelpUtils.formatNoPoint(list.get(i).actSum));
                setText(tvDeliverySum, HelpUtils.formatNoPoint(list.get(i).deliverySum));
                setText(tvWaitOrderSum, HelpUtils.formatNoPoint(list.get(i).waitOrderSum));
            }
            String categoryNames = listToString(categoryName);
            String data = getData(categoryName,actSum);
            // Builds a call such as showChart(names, data); with the strings made by listToString
            // and getData.
            chart = "javascript: showChart(" + categoryNames + "," + data + ");";
            wvEchart.loadUrl(chart);
        }
    }

    private static String escapeForScript(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Control characters below 0x20 and U+2028/U+2029 are included because JavaScript
            // treats them as line breaks inside a string literal.
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c == '&' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @OnClick({R.id.rl_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
        }
    }
}
