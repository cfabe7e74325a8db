/*
 * Displays the logged-in supplier's company profile. initData requests it by the companyId held in
 * AppUserInfo, on an io thread with the result delivered on the main thread, and resetView copies
 * a successful response into the bound views and makes the main layout visible. An UpdateUserEvent
 * repeats the request. The edit button opens UpdateShopInfoActivity. The view fields must be bound
 * by ButterKnife in onCreate before initData runs, because resetView writes to them.
 */
package store.zootopia.app.activity.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.CompanyInfoResp;
import store.zootopia.app.bean.OperatingItem;
import store.zootopia.app.event.UpdateUserEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;
import store.zootopia.app.utils.MediumBoldTextView;

/**
 * Shows the supplier's own company profile, loaded on creation and after a saved edit for the
 * logged-in user's companyId; the edit button opens UpdateShopInfoActivity.
 */
public class ShopManageActivity extends BaseActivity {


    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_shop_name)
    MediumBoldTextView tvShopName;
    @BindView(R.id.tv_shop_date)
    TextView tvShopDate;
    @BindView(R.id.tv_shop_addr)
    MediumBoldTextView tvShopAddr;
    @BindView(R.id.tv_operating)
    TextView tvOperating;
    @BindView(R.id.tv_companySummary)
    TextView tvCompanySummary;
    @BindView(R.id.ll_main)
    LinearLayout llMain;

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_shop_manage);
        ButterKnife.bind(this);
        // Binding has to come first: the response handler writes into the bound fields, and with
        // no binding they would still be null.
        initData();
    }

    public void initData() {
        showProgressDialog();
        // companyId is read from the shared user singleton each time this runs, so a reload after
        // an edit queries the current value.
        NetTool.getApi().getCompanyInfo(AppUserInfo.getInstance().userInfo.companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CompanyInfoResp>>() {
                    @Override
                    public void onData(BaseResponse<CompanyInfoResp> baseResponse) {
                        dismissProgressDialog();
                        // On a failed response only the dialog is dismissed; the views keep what
                        // they had, and llMain keeps its layout visibility until a first success.
                        if (baseResponse.isSuccess()) {
                            resetView(baseResponse.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });

    }


    private void resetView(CompanyInfoResp data) {
        // The main layout is made visible only here, so content appears only after a successful
        // load.
        llMain.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(data.companyImgUrl)) {
            // A non-empty URL is loaded with a fixed query suffix appended; an empty or null URL
            // falls back to the bundled default supplier icon.
            ImageUtil.loadImg(ivImg, data.companyImgUrl + "?imageView2/2/w/200");
        } else {
            ImageUtil.loadIcon(ivImg, R.drawable.icon_supplier_default);
        }
        setText(tvShopName, data.companyName);
        // Only the first ten characters of createTime are shown, so createTime must be non-null
        // and at least ten characters long, or substring throws.
        setText(tvShopDate, "开店日期： " + data.createTime.substring(0, 10));
        // String concatenation turns each null part into the text "null", which replaceAll then
        // strips; for example province "A", city null, region "B" and address "C" give "AnullBC"
        // and then "ABC".
        setText(tvShopAddr, "" + (data.province + data.city + data.region + data.address).replaceAll("null", ""));
        String operating = "";
        if (data.operating != null && data.operating.size() > 0) {
            for (OperatingItem item : data.operating) {
                // Each category name is prefixed with the separator, so items X and Y build
                // "、X、Y"; the single leading separator is cut below, leaving "X、Y", and a null or
                // empty list shows "".
                operating += "、" + item.categoryName;
            }
        }
        if (operating.startsWith("、")) {
            operating = operating.substring(1);
        }
        setText(tvOperating, operating);
        setText(tvCompanySummary, data.companySummary);
    }

    /**
     * A saved edit is posted as UpdateUserEvent; the profile is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserEvent(UpdateUserEvent event) {
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @OnClick({R.id.rl_close, R.id.iv_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                finish();
                break;

            case R.id.iv_update:
                // The update screen opens only when HelpUtils.isEffectiveClick returns true for
                // this click.
                if (HelpUtils.isEffectiveClick()) {
                    startActivity(new Intent(mContext, UpdateShopInfoActivity.class));
                }
                break;

        }
    }
}
