/*
 * Shows one project's details, fetched from the server by the id in the launching intent, and lets
 * one person change the project's status. onCreate binds the views, initView reads the id, and
 * initData requests the project on an io thread and hands the result to resetView on the main
 * thread, closing the screen on any failure. resetView fills every text view, works out two
 * amounts from the contract sum and its rates, and shows the status link only to the user listed
 * with personType 1. Picking and confirming a status calls updateStatus, which sends it, posts an
 * UpdateProjectStatusEvent and reloads through initData.
 */
package store.zootopia.app.activity.owner;

import android.content.Intent;
import android.graphics.Paint;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.UserListActivity;
import store.zootopia.app.activity.supplier.TenderingProjectListActivity;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.OwnerProjectItem;
import store.zootopia.app.event.UpdateProjectStatusEvent;
import store.zootopia.app.model.SelecterItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.view.ConfirmTipsView;

public class OwnerProjectDetailActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_projectName)
    TextView tvProjectName;
    @BindView(R.id.tv_projectSummary)
    TextView tvProjectSummary;
    @BindView(R.id.tv_projectCode)
    TextView tvProjectCode;
    @BindView(R.id.tv_partaName)
    TextView tvPartaName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_contractStartTime)
    TextView tvContractStartTime;
    @BindView(R.id.tv_contractEndTime)
    TextView tvContractEndTime;
    @BindView(R.id.tv_contractMoneySum)
    TextView tvContractMoneySum;
    @BindView(R.id.tv_prjectManagerName)
    TextView tvPrjectManagerName;
    @BindView(R.id.tv_adjustUserName)
    TextView tvAdjustUserName;
    @BindView(R.id.tv_adjustApplyUserName)
    TextView tvAdjustApplyUserName;
    @BindView(R.id.tv_purchaseUserName)
    TextView tvPurchaseUserName;
    @BindView(R.id.tv_orderUserName)
    TextView tvOrderUserName;
    @BindView(R.id.tv_consigneeUserName)
    TextView tvConsigneeUserName;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_materialRate)
    TextView tvMaterialRate;
    @BindView(R.id.tv_manRate)
    TextView tvManRate;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_invoiceRequirement)
    TextView tvInvoiceRequirement;
    @BindView(R.id.tv_offerRequirement)
    TextView tvOfferRequirement;
    @BindView(R.id.tv_status_update)
    TextView tvStatusUpdate;

    /**
     * Project id read from the "ID" intent extra. It is sent in every request and passed to each
     * screen opened from here.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the @BindView ids in it.
        // initView then needs the bound tvStatusUpdate, and initData needs the id that initView
        // reads.
        setContentView(R.layout.activity_owner_project_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        // Must run before initData, which sends this id.
        id = getIntent().getStringExtra("ID");

        tvStatusUpdate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvStatusUpdate.getPaint().setAntiAlias(true);//抗锯齿
    }

    private void initData() {
        // The dialog is dismissed in both onData and onError, so it closes whatever the outcome.
        showProgressDialog();
        NetTool.getApi().getProjectInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<OwnerProjectItem>>() {
                    @Override
                    public void onData(BaseResponse<OwnerProjectItem> baseResponse) {
                        dismissProgressDialog();

                        // A response that arrives but reports failure is handled like a network
                        // error: a toast, then finish. The screen therefore never stays open with
                        // unfilled fields.
                        if (baseResponse.isSuccess()) {
                            resetView(baseResponse.data);
                        } else {
                            RxToast.showToast("\u83b7\u53d6\u9879\u76ee\u8be6\u60c5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("\u83b7\u53d6\u9879\u76ee\u8be6\u60c5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        finish();
                    }
                });
    }

    //刷新你时时展示
    private void resetView(OwnerProjectItem item) {
        // Turns the numeric status into a label. A value outside 0 to 3 leaves tvStatus with its
        // layout or previous text.
        if (item.status == 0) {
            tvStatus.setText("\u672a\u5f00\u5de5");
        } else if (item.status == 1) {
            tvStatus.setText("\u65bd\u5de5\u4e2d");
        } else if (item.status == 2) {
            tvStatus.setText("\u505c\u5de5");
        } else if (item.status == 3) {
            tvStatus.setText("\u5b8c\u5de5");
        }

        // Only the user listed with personType 1 sees the status link. getProjectManageUserId
        // returns null when no such person exists, and equals(null) is false, so the link is then
        // hidden. The logged-in userInfo must not be null here, because it is dereferenced.
        if (AppUserInfo.getInstance().userInfo.userId.equals(getProjectManageUserId(item.projectPersonList))) {
            tvStatusUpdate.setVisibility(View.VISIBLE);
            // The listener is replaced on each resetView, so after a reload the link still has
            // exactly one handler.
            tvStatusUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap that HelpUtils.isEffectiveClick rejects does nothing.
                    if (HelpUtils.isEffectiveClick()) {
                        // Each item's id is the status code the server takes, and it matches the 0
                        // to 3 mapping above. The list order makes position equal to the code, so
                        // position 2 gives id "2".
                        List<SelecterItem> list = new ArrayList<>();
                        list.add(new SelecterItem("\u672a\u5f00\u5de5", "0"));
                        list.add(new SelecterItem("\u65bd\u5de5\u4e2d", "1"));
                        list.add(new SelecterItem("\u505c\u5de5", "2"));
                        list.add(new SelecterItem("\u5b8c\u5de5", "3"));

                        HelpUtils.showListSelectDialog(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A confirmation is shown before any request is sent. Either
                                // button dismisses the dialog, and only a true result sends the
                                // update.
                                ConfirmTipsView confirmTipsView = new ConfirmTipsView(mContext);
                                confirmTipsView.showDialog("\u786e\u5b9a\u8981\u5c06\u9879\u76ee\u72b6\u6001\u66f4\u6539\u4e3a\u201c" + list.get(position).getName() + "\u201d\u4e48\uff1f", "\u53d6\u6d88", "\u786e\u5b9a", new ConfirmTipsView.OnBtnClickListener() {
                                    @Override
                                    public void onClick(boolean result) {
                                        confirmTipsView.dismiss();

                                        if (result) {
                                            // Sends the id string of the picked item, for example
                                            // "3" for the last entry.
                                            updateStatus(list.get(position).getId());
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        } else {
            tvStatusUpdate.setVisibility(View.GONE);
        }

        setText(tvProjectName, item.projectName);
        setText(tvProjectSummary, item.projectSummary);
        setText(tvProjectCode, item.projectCode);
        setText(tvPartaName, item.partaName);
        // Concatenating a null field produces the text "null", which replaceAll strips out. For
        // example, province "A", city null, region "B" and address "C" give "AnullBC", then "ABC".
        setText(tvAddress, (item.province + item.city + item.region + item.address).replaceAll("null", ""));
        setText(tvContractStartTime, item.contractStartTime);
        setText(tvContractEndTime, item.contractEndTime);
        // contractMoneySum arrives as a string and is parsed here. A null or non-numeric value
        // makes Double.parseDouble throw, so the server must send a number.
        setText(tvContractMoneySum, HelpUtils.formatMoney(Double.parseDouble(item.contractMoneySum)));
        setText(tvPayType, item.payType);
        setText(tvInvoiceRequirement, item.invoiceRequirement);
        setText(tvOfferRequirement, item.offerRequirement);

        // The rates are percentages of the contract sum. For example, a sum of "200000" with
        // manRate 30 gives 200000 * 30 / 100.0 = 60000 before formatting. The 100.0 keeps the
        // division in floating point.
        setText(tvManRate, HelpUtils.formatMoney(Double.parseDouble(item.contractMoneySum) * item.manRate / 100.0));
        setText(tvMaterialRate, HelpUtils.formatMoney(Double.parseDouble(item.contractMoneySum) * item.materialRate / 100.0));

        // Each role view lists every person of one personType, joined by getUser. Types 1 to 6
        // fill the six role views in order.
        setText(tvPrjectManagerName, getUser(item.projectPersonList, 1));
        setText(tvAdjustUserName, getUser(item.projectPersonList, 2));
        setText(tvAdjustApplyUserName, getUser(item.projectPersonList, 3));
        setText(tvPurchaseUserName, getUser(item.projectPersonList, 4));
        setText(tvOrderUserName, getUser(item.projectPersonList, 5));
        setText(tvConsigneeUserName, getUser(item.projectPersonList, 6));
        // The remark gets a fixed prefix, and a null remark shows only the prefix.
        setText(tvRemark, "\u5907\u6ce8\uff1a" + (item.remark != null ? item.remark : ""));
    }

    /**
     * Sends a JSON body with projectId and status. status is the code string taken from the
     * selection list.
     */
    private void updateStatus(String status) {
        showProgressDialog();

        Map<String, String> object = new HashMap<String, String>();
        object.put("projectId", id);
        object.put("status", status);

        // Gson turns the two-entry map into a JSON object, sent with the application/json media
        // type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(object));
        NetTool.getApi().updateProjectStatus(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse baseResponse) {
                        dismissProgressDialog();

                        // On success, the event carries the id and the new status to EventBus
                        // subscribers. initData then refetches, so this screen shows the server's
                        // state instead of assuming the change.
                        if (baseResponse.isSuccess()) {
                            RxToast.showToast("\u66f4\u6539\u6210\u529f");
                            EventBus.getDefault().post(new UpdateProjectStatusEvent(id, status));
                            initData();
                        } else {
                            // On failure the server's message is shown and the view is left as it
                            // was.
                            RxToast.showToast(baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    }
                });
    }

    //获取项目经理id
    private String getProjectManageUserId(List<OwnerProjectItem.ProjectUserItem> list) {
        // Returns the userId of the first entry with personType 1 and ignores later entries of
        // that type. A null or empty list gives null.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).personType == 1) {
                    return list.get(i).userId;
                }
            }
        }
        return null;
    }

    /**
     * Joins the userName of every entry matching personType, putting a one-character separator
     * before each name, then cuts the leading separator. For example, names X and Y build sep X
     * sep Y, which becomes X sep Y; no match gives "". Unlike getProjectManageUserId, this method
     * needs a non-null list, because the loop iterates it directly.
     */
    private String getUser(List<OwnerProjectItem.ProjectUserItem> list, int personType) {
        String str = "";

        for (OwnerProjectItem.ProjectUserItem item : list) {
            if (item.personType == personType) {
                str = str + "\uff0c" + item.userName;
            }
        }

        // substring(1) removes exactly one character, which is enough because the separator is a
        // single character.
        if (str.startsWith("\uff0c")) {
            str = str.substring(1);
        }

        return str;
    }

    /**
     * tv_materials, tv_user and tv_statistics have no fields; they exist here only as click
     * targets.
     */
    @OnClick({R.id.rl_close, R.id.tv_materials,R.id.tv_user,R.id.tv_statistics})
    public void onClick(View view) {
        // Every branch except close checks isEffectiveClick before starting another screen.
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;

            case R.id.tv_statistics:
                if (HelpUtils.isEffectiveClick()) {
                    //材料统计

                    Intent intent = new Intent(mContext, MaterialsStatisticsActivity.class);
                    // MaterialsStatisticsActivity is not imported, so it is resolved from this
                    // same package.
                    intent.putExtra("ID", id);
                    startActivity(intent);
                }
                break;

            case R.id.tv_materials:
                if (HelpUtils.isEffectiveClick()) {
                    //工程材料
                    Intent intent = new Intent(mContext, TenderingProjectListActivity.class);
                    // The tendering list screen is reused with TYPE 31 and a title, and the id
                    // goes under "ID" as it does for statistics.
                    intent.putExtra("TYPE", 31);
                    intent.putExtra("TITLE", "\u5de5\u7a0b\u6750\u6599");
                    intent.putExtra("ID", id);
                    startActivity(intent);
                }
                break;

            case R.id.tv_user:
                if (HelpUtils.isEffectiveClick()) {
                    //项目人员
                    Intent intent = new Intent(mContext, UserListActivity.class);
                    // This screen takes the project id under the key "projectId", not "ID" as the
                    // other two do.
                    intent.putExtra("projectId", id);
                    startActivity(intent);
                }
                break;
        }
    }
}
