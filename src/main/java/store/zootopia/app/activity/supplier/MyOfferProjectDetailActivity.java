/*
 * Shows one of the supplier's own offers on a project and lets the supplier change the quoted
 * price. loadData fetches the project detail and bid together; resetView stores both and wires the
 * header, the middle and offer panels, and the click actions. The offer panel's update button
 * opens a price dialog. A confirmed price goes to submit, which posts the new bid money and on
 * success broadcasts OfferSuccessEvent and reloads the screen.
 */
package store.zootopia.app.activity.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.ProjectDetailActivity;
import store.zootopia.app.bean.OfferDetailItem;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.bean.ProjectMaterialsResp;
import store.zootopia.app.event.OfferSuccessEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.view.MyOfferProjectInfoView;
import store.zootopia.app.view.ProjectDetailFragmentDialog;
import store.zootopia.app.view.ProjectMidInfoView;
import store.zootopia.app.view.ProjectTopInfoView;
import store.zootopia.app.view.UpdateOfferFragmentDialog;

/**
 * 我的报价详情
 */
public class MyOfferProjectDetailActivity extends BaseActivity {
    /**
     * Read from the "ID" intent extra in onCreate and used as the key for the detail request.
     */
    String detailId;
    @BindView(R.id.view_project_top)
    ProjectTopInfoView projectTopInfoView;
    @BindView(R.id.view_project_mid)
    ProjectMidInfoView projectMidInfoView;
    @BindView(R.id.view_offer_view)
    MyOfferProjectInfoView offerView;

    @BindView(R.id.rl_project)
    RelativeLayout rlProject;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_project_time)
    TextView tvProjectTime;

    /**
     * detail and detailBid come from the last successful load; submit reads detailBid.bidId, so it
     * depends on resetView having run.
     */
    ProjectItem detail;
    OfferDetailItem detailBid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_supplier_my_offer_project);
        ButterKnife.bind(this);
        detailId = getIntent().getStringExtra("ID");
        initView();
        loadData();
    }

    /**
     * Requests the detail on the io scheduler and handles the result on the main thread. Every
     * outcome dismisses the progress dialog. Only a success with non-null data reaches resetView;
     * otherwise the failure is toasted and the screen closes.
     */
    private void loadData() {
        showProgressDialog();
        NetTool.getApi().getProjectMaterialsDetails(12, detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ProjectMaterialsResp>>() {
                    @Override
                    public void onData(BaseResponse<ProjectMaterialsResp> data) {
                        dismissProgressDialog();
                        if (data.isSuccess() && data.data != null) {
                            resetView(data.data);
                        } else {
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
     * Runs again after every successful price update, so each listener is set anew on every load.
     */
    private void resetView(ProjectMaterialsResp data) {
        detail = data.detail;
        detailBid = data.detailBid;
        projectTopInfoView.setData(detail);
        // INVISIBLE hides the header's "look more" control but keeps its space in the layout.
        projectTopInfoView.setLookMoreVisible(View.INVISIBLE);
        projectMidInfoView.setData(detail);
        offerView.setData(detailBid);
        // The update-price button on the offer panel opens the price dialog.
        offerView.setOnUpdatePriceBtnClick(new MyOfferProjectInfoView.OnUpdatePriceBtnClick() {
            @Override
            public void onBtnClick() {
                showOfferDialog();
            }
        });

        tvProjectName.setText(data.detail.projectName);
        tvProjectTime.setText("起止时间:" + data.detail.contractStartTime + "~" + data.detail.contractEndTime);

        projectTopInfoView.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                ProjectDetailFragmentDialog dialog = new ProjectDetailFragmentDialog();
                dialog.show(data.detail, getSupportFragmentManager());
            }
        });

        // The project row opens the project screen with projectId under "ID". The tap is ignored
        // when HelpUtils.isEffectiveClick rejects it.
        rlProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                    intent.putExtra("ID", data.detail.projectId);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private void initView() {

    }

    /**
     * Only the close button is routed here; other clicks are handled by listeners set in
     * resetView.
     */
    @OnClick(R.id.rl_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
        }
    }

    /**
     * Sends the bid id, the new price as bidMoney and isBid set to 0 as a JSON body. A success
     * toasts, posts OfferSuccessEvent for any subscriber on the default EventBus, and reloads this
     * screen. A failure only toasts and stays open.
     */
    private void submit(double price) {
        Map<String, Object> params = new HashMap<>();
        params.put("bidId", detailBid.bidId);
        params.put("bidMoney", price);
        params.put("isBid", 0);
        // Gson serialises the map, so a price of 1250.5 is sent as "bidMoney":1250.5 beside the
        // bid id and "isBid":0. Key order in the JSON is not fixed.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        showProgressDialog();
        NetTool.getApi()
                .updateOffer(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse data) {
                        dismissProgressDialog();
                        // On failure the screen keeps the old data; the request is sent again only
                        // if the user repeats the update.
                        if (data.isSuccess()) {
                            RxToast.showToast("修改成功");
                            EventBus.getDefault().post(new OfferSuccessEvent());
                            loadData();
                        } else {
                            RxToast.showToast("修改失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("报价失败，请重试");
                    }
                });
    }

    /**
     * The dialog's callback gets a confirmed flag and the entered price. The dialog is dismissed
     * in both cases, but submit runs only when confirmed is true.
     */
    private void showOfferDialog() {
        UpdateOfferFragmentDialog dialog = new UpdateOfferFragmentDialog();
        dialog.show(getSupportFragmentManager(), ((confirmed, price) -> {
            dialog.dismiss();
            if (confirmed) {
                submit(price);
            }
        }));

    }
}
