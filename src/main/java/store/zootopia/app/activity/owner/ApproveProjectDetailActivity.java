/*
 * Shows one project-materials request for approval and sends the approver's decision. The detail
 * id arrives in the intent and is fetched once in onCreate. If the fetch fails or returns no data,
 * the screen toasts and closes. Otherwise resetView caches the response in data and fills the
 * project views. Reject and agree both go through doCheck with different status codes. A
 * successful decision broadcasts ApproveProjectMaterialsEvent on EventBus before closing, so
 * listeners elsewhere can refresh.
 */
package store.zootopia.app.activity.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import store.zootopia.app.bean.ProjectMaterialsResp;
import store.zootopia.app.event.ApproveProjectMaterialsEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.view.ProjectDetailFragmentDialog;
import store.zootopia.app.view.ProjectMidInfoView;
import store.zootopia.app.view.ProjectTopInfoView;

public class ApproveProjectDetailActivity extends BaseActivity {

    @BindView(R.id.view_project_top)
    ProjectTopInfoView projectTopInfoView;
    @BindView(R.id.view_project_mid)
    ProjectMidInfoView projectMidInfoView;
    @BindView(R.id.et_auditRemark)
    EditText etAuditRemark;
    @BindView(R.id.tv_project_time)
    TextView tv_project_time;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;

    /**
     * detailId comes from the "ID" intent extra and identifies the item for both the fetch and the
     * approval. data stays null until the fetch succeeds, and onClick relies on that to ignore the
     * project link early.
     */
    String detailId;
    ProjectMaterialsResp data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_approve_project);
        ButterKnife.bind(this);
        detailId = getIntent().getStringExtra("ID");

        initView();
        loadData();
    }

    private void loadData() {
        showProgressDialog();
        // The first argument is passed through unchanged. A null data payload counts as a failure
        // just like an unsuccessful response, because resetView dereferences data.detail.
        NetTool.getApi().getProjectMaterialsDetails(21, detailId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<ProjectMaterialsResp>>() {
            @Override
            public void onData(BaseResponse<ProjectMaterialsResp> baseResp) {
                dismissProgressDialog();
                if (baseResp.isSuccess() && baseResp.data != null ) {
                    resetView(baseResp.data);
                }else {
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
     * Everything shown comes from data.detail. The time label is built as start + "~" + end, so a
     * missing value prints as "null" in the text.
     */
    private void resetView(final ProjectMaterialsResp data) {
        this.data = data;
        projectTopInfoView.setData(data.detail);
        projectMidInfoView.setData(data.detail);
        tv_project_time.setText("起止时间："+data.detail.contractStartTime+"~"+data.detail.contractEndTime);
        tv_project_name.setText(data.detail.projectName);
        // The look-more control is hidden. A look-detail click still opens
        // ProjectDetailFragmentDialog with the same detail object captured here.
        projectTopInfoView.setLookMoreVisible(View.INVISIBLE);
        projectTopInfoView.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                ProjectDetailFragmentDialog projectDetailFragmentDialog = new ProjectDetailFragmentDialog();
                projectDetailFragmentDialog.show(data.detail,getSupportFragmentManager());
            }
        });
    }

    private void initView() {
    }

    @OnClick({R.id.rl_close, R.id.rl_project, R.id.tv_agree, R.id.tv_reject})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            // Reject sends status 1 and agree sends status 3. Only reject requires a remark, as
            // checked in doCheck.
            case R.id.tv_reject:
                if (HelpUtils.isEffectiveClick()) {
                    doCheck(1);
                }
                break;
            case R.id.tv_agree:
                if (HelpUtils.isEffectiveClick()) {
                    doCheck(3);
                }
                break;
            case R.id.rl_project:
                if (HelpUtils.isEffectiveClick()) {
                    // Before the fetch succeeds, data is null and the tap is ignored. Afterwards
                    // it opens ProjectDetailActivity for the loaded project's id.
                    if (data != null) {
                        Intent _intent = new Intent(mContext, ProjectDetailActivity.class);
                        _intent.putExtra("ID", data.detail.projectId);
                        mContext.startActivity(_intent);
                    }
                }

                break;
        }
    }

    private void doCheck(int action) {
        String auditRemark = etAuditRemark.getText().toString().trim();
        // An empty or whitespace-only remark blocks a rejection but not an approval. The trimmed
        // remark is sent either way, possibly empty.
        if (action == 1 && auditRemark.length() == 0) {
            RxToast.showToast("请输入审批意见");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("detailId", detailId);
        params.put("status", action);
        params.put("auditRemark", auditRemark);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        showProgressDialog();
        NetTool.getApi().approveProjectMaterials(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse>() {
            @Override
            public void onData(BaseResponse baseResp) {
                dismissProgressDialog();
                if (baseResp.isSuccess()) {
                    RxToast.showToast("审批成功");
                    // The event is posted before finish(), so subscribers learn of the change
                    // while this screen is still closing. On failure nothing is posted and the
                    // screen stays for a retry.
                    EventBus.getDefault().post(new ApproveProjectMaterialsEvent());
                    finish();
                } else {
                    RxToast.showToast("审批失败，请重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error gets the same toast as a rejected response and also leaves the
                // screen open.
                super.onError(e);
                dismissProgressDialog();
                RxToast.showToast("审批失败，请重试");
            }
        });
    }
}
