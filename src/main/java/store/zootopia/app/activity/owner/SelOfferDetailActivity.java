/*
 * Shows the details of one bid, identified by the "BIDID" intent extra, and lets the owner accept
 * it. onCreate binds the views and hides the confirm button, then loadData fetches the detail on
 * an IO thread and passes it to resetView on the main thread. resetView fills the views, stores
 * the response in item, and shows confirm unless detail.isCompanyBid is 1. Tapping confirm opens a
 * confirmation dialog built from item; if the user approves, doSelOffer sends the bid id with
 * isBid 1, posts SelOfferEvent on EventBus and closes the screen. A failed load closes the screen,
 * while a failed accept leaves it open for another try.
 */
package store.zootopia.app.activity.owner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.SelOfferDetailResp;
import store.zootopia.app.event.SelOfferEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.ProjectDetailFragmentDialog;
import store.zootopia.app.view.ProjectTopInfoView;
import store.zootopia.app.view.SelOfferConfirmFragmentDialog;

//选标详情
public class SelOfferDetailActivity extends BaseActivity {

    @BindView(R.id.view_project_top)
    ProjectTopInfoView projectTopInfoView;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.iv_company_img)
    ImageView ivCompanyImg;
    @BindView(R.id.tv_companyName)
    MediumBoldTextView tvCompanyName;
    @BindView(R.id.tv_companySummary)
    TextView tvCompanySummary;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_img_list)
    TextView tvImgList;
    @BindView(R.id.rv_img_list)
    RecyclerView rvImgList;
    @BindView(R.id.tv_price)
    MediumBoldTextView tvPrice;
    @BindView(R.id.tv_confirm)
    MediumBoldTextView tvConfirm;

    /**
     * Null until resetView runs; the confirm dialog reads it, so confirm must stay hidden until
     * the detail has loaded.
     */
    SelOfferDetailResp item;
    /**
     * Read once from the intent and reused both to fetch the detail and as the id sent when the
     * bid is accepted.
     */
    String bidId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_sel_offer);
        ButterKnife.bind(this);
        bidId = getIntent().getStringExtra("BIDID");
        initView();
        loadData();
    }

    private void initView() {
        // Keeps confirm untappable while item is still null; resetView decides whether it becomes
        // visible.
        tvConfirm.setVisibility(View.GONE);
    }

    private void loadData() {
        showProgressDialog();
        NetTool.getApi().getSelOfferDetail(bidId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SelOfferDetailResp>>() {
                    @Override
                    public void onData(BaseResponse<SelOfferDetailResp> response) {
                        dismissProgressDialog();
                        // A successful response whose data is null counts as a failure, so the
                        // screen never stays open with unfilled views.
                        if (response.isSuccess()&&response.data!=null){
                            resetView(response.data);
                        }else { RxToast.showToast("获取详情失败，请重试");finish(); }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Runs the base observer's error handling first, then clears the spinner
                        // and closes the screen just as the failed-data branch does.
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("获取详情失败，请重试");
                        finish();
                    }
                });
    }

    private void resetView(SelOfferDetailResp data) {
        this.item = data;
        // Only the value 1 hides confirm; any other value, such as 0, shows it so the bid can
        // still be chosen.
        if (data.detail.isCompanyBid==1){//已选标
            tvConfirm.setVisibility(View.GONE);
        }else{
            tvConfirm.setVisibility(View.VISIBLE);
        }
        projectTopInfoView.setData(data.detail);
        ImageUtil.loadImg(ivCompanyImg,data.company.companyImgUrl);
        tvCompanyName.setText(data.company.companyName);
        setText(tvCompanySummary,data.company.companySummary);
        setText(tvUserName,data.detailBid.contactName);
        setText(tvUserPhone,data.detailBid.contactPhone);
        // A null or empty remark falls back to the placeholder text, shown on the line below the
        // label.
        String remark = TextUtils.isEmpty(data.detailBid.remark)?"无":data.detailBid.remark;
        tvRemark.setText("备注\n"+remark);
        // bidMoney arrives as a string, so it is parsed to a double before HelpUtils.formatMoney
        // formats it.
        setText(tvPrice, HelpUtils.formatMoney(Double.parseDouble(data.detailBid.bidMoney )));

        //设置图片列表
        if (!TextUtils.isEmpty(data.detailBid.attachmentUrl )){
            List<ImgItem> imgItems = new ArrayList<>();
            // The URLs are comma-separated, so "a.jpg,b.jpg" yields two ImgItems in a three-column
            // grid; String.split drops trailing empty pieces, so "a.jpg," yields one.
            String[] split = data.detailBid.attachmentUrl.split(",");
            for (int i =0;i<split.length;i++)imgItems.add(new ImgItem(null,split[i],false));
            rvImgList.setLayoutManager(new GridLayoutManager(mContext,3));
            rvImgList.setAdapter(new ProjectImageListAdapter(mContext,imgItems));
        }else {
            // With no attachments, the label and the list are both hidden so no empty section
            // remains.
            tvImgList.setVisibility(View.GONE);
            rvImgList.setVisibility(View.GONE);
        }

        // Each resetView call replaces the handler, so the detail dialog always shows the latest
        // data.detail.
        projectTopInfoView.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                new ProjectDetailFragmentDialog().show(data.detail,getSupportFragmentManager());
            }
        });
    }

    @OnClick({R.id.rl_close, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close://关闭
                finish();
                break;
            case R.id.tv_confirm://选标
                // The dialog opens only when HelpUtils.isEffectiveClick() returns true; otherwise
                // the tap is ignored.
                if (HelpUtils.isEffectiveClick()){
                    new SelOfferConfirmFragmentDialog().show(item,getSupportFragmentManager(), new SelOfferConfirmFragmentDialog.OnOkHandle() {
                        @Override
                        public void select(boolean isOK) {
                            // The request is sent only when the dialog reports approval; a cancel
                            // does nothing.
                            if (isOK)doSelOffer();
                        }
                    });
                }
                break;
        }
    }

    private void doSelOffer() {
        // Sent as JSON, for example {"bidId":"…","isBid":1}; isBid is always 1 here because this
        // screen only accepts bids.
        Map<String,Object> map = new HashMap<>();
        map.put("bidId", bidId);
        map.put("isBid", 1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        showProgressDialog();
        NetTool.getApi().updateOffer(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse response) {
                        dismissProgressDialog();
                        if (response.isSuccess()){
                            RxToast.showToast("选标成功");
                            // The event is posted before finish so that any screen subscribed to
                            // SelOfferEvent can refresh after the selection.
                            EventBus.getDefault().post(new SelOfferEvent());
                            finish();
                        }else { RxToast.showToast("选标失败，请重试"); }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // Unlike a failed load, this keeps the screen open so the user can tap
                        // confirm again.
                        RxToast.showToast("选标失败，请重试");
                    }
                });

    }
}
