/*
 * Shows the current user's company audit state and offers entry points to join or create a group,
 * re-submit certification, or give up a pending one. Whenever the screen becomes visible
 * (onResume, onHiddenChanged to shown, or a CreateCompanyEvent), loadUser re-fetches the user
 * profile and stores it in AppUserInfo and SharedPreferences. resetView then picks which status
 * panel to show from auditStatus and auditType. Giving up goes through a confirm dialog, the
 * delCompany call and then the same reload, with the activity's progress dialog held open across
 * that chain. Network callbacks are observed on the main thread, so views are touched directly
 * inside them.
 */
package store.zootopia.app.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.CreateGroupActivity;
import store.zootopia.app.activity.CreateGroupDetailActivity;
import store.zootopia.app.activity.GroupListActivity;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.event.CreateCompanyEvent;
import store.zootopia.app.event.LogoutEvent;
import store.zootopia.app.event.NullEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.JsonUtils;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.SPUtil;
import store.zootopia.app.view.ConfirmTipsView;

public class AddGroupFragment extends BaseFragment {


    /**
     * Holds the pending-audit message; its container llMsg is shown only while auditStatus is 0.
     */
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    /**
     * Holds the rejection text; its container llReject is shown only when auditType is 1 and
     * auditStatus is 2.
     */
    @BindView(R.id.tv_reject_msg)
    TextView tvRejectMsg;
    @BindView(R.id.ll_reject)
    LinearLayout llReject;
    /**
     * Requests under way; cleared with the view, so no reply reaches a page that is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_layout_add_group, null);
        ButterKnife.bind(this, inflate);
        // The isRegistered check prevents a second registration when the view is created again for
        // the same fragment instance, since EventBus throws on a duplicate register. Registration
        // lasts until onDestroy, not just the life of the view.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.tv_re_auth, R.id.container,R.id.tv_give_up, R.id.sl_crate_group, R.id.rl_crate_group, R.id.rl_add_group, R.id.sl_add_group
    ,R.id.ll_msg,R.id.ll_reject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add_group:
            case R.id.sl_add_group:
                // Each action runs only when HelpUtils.isEffectiveClick() returns true. The rl_
                // and sl_ views of a pair lead to the same screen.
                if (HelpUtils.isEffectiveClick())
                    startActivity(new Intent(getContext(), GroupListActivity.class));
                break;
            case R.id.rl_crate_group:
            case R.id.sl_crate_group:
                if (HelpUtils.isEffectiveClick())
                    startActivity(new Intent(getContext(), CreateGroupActivity.class));
                break;
            case R.id.tv_re_auth:
                if (HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(getContext(), CreateGroupDetailActivity.class);
                    // Passes the companyType of the cached profile under the "TYPE" extra, so this
                    // needs userInfo to be loaded.
                    intent.putExtra("TYPE", AppUserInfo.getInstance().userInfo.companyType);
                    startActivity(intent);
                }
                break;
            case R.id.tv_give_up:
                if (HelpUtils.isEffectiveClick()) {
                    ConfirmTipsView tipsDialog = new ConfirmTipsView(getContext());
                    tipsDialog.showDialog("确定要放弃当前的认证么？", "取消", "确定", new ConfirmTipsView.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean sure) {
                            // The dialog is dismissed for either answer; only sure == true goes on
                            // to giveUp.
                            tipsDialog.dismiss();
                            if (sure) {
                                giveUp();
                            }
                        }
                    });
                }
                break;
        }

    }

    /**
     * Deletes the user's company by companyId. The progress dialog shown here is closed by
     * loadUser's callback after success, and here after a failed response or an error.
     */
    private void giveUp(){
        ((BaseActivity)getActivity()).showProgressDialog();
        NetTool.getApi()
                .delCompany(AppUserInfo.getInstance().userInfo.companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onData(BaseResponse response) {
                        if (response.isSuccess()){
                            // On success the profile is reloaded, so the panels reflect the new
                            // audit state and the dialog is dismissed there.
                            loadUser();
                        }else {
                            RxToast.showToast("提交失败，请重试");
                            ((BaseActivity)getActivity()).dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((BaseActivity)getActivity()).dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not run when a fragment is only shown or hidden inside its activity, so
        // the profile is reloaded here when it becomes visible again.
        if (!hidden) {
            loadUser();
        }
    }

    /**
     * Does nothing when logged out, leaving the panels as they were. For example, auditStatus 0
     * with auditType 2 shows llMsg with the join text naming companyName. auditStatus 2 with
     * auditType 1 shows llReject with auditRemark. auditStatus 2 with auditType 2 hides both.
     */
    private void resetView(){

        if (!AppUserInfo.getInstance().isLogin()){
            return ;
        }

        if (AppUserInfo.getInstance().userInfo.auditStatus==0){
            llMsg.setVisibility(View.VISIBLE);
            llReject.setVisibility(View.GONE);
            // With auditStatus 0 and an auditType other than 1 or 2, llMsg is shown but tvMsg
            // keeps whatever text it had.
            if (AppUserInfo.getInstance().userInfo.auditType==1){
                String message = "<font color = '#4A90E2'>【"+AppUserInfo.getInstance().userInfo.companyName+"】" +
                        "</font><br>认证申请已提交，<br>请等待系统审核。";
                // Html.fromHtml turns the font color tags and <br> breaks into styled, multi-line
                // text.
                tvMsg.setText(Html.fromHtml(message));
            } else if (AppUserInfo.getInstance().userInfo.auditType==2){
                String message = "您的<font color = '#4A90E2'>加入企业</font>申请已提交，<br>请等待<br><font color = '#4A90E2'>【"
                        +AppUserInfo.getInstance().userInfo.companyName+"】</font><br>审核。";
                tvMsg.setText(Html.fromHtml(message));
            }
        } else if (AppUserInfo.getInstance().userInfo.auditType==1&&AppUserInfo.getInstance().userInfo.auditStatus==2){
            llMsg.setVisibility(View.GONE);
            llReject.setVisibility(View.VISIBLE);
            // This is plain text, not HTML, so the "\n" supplies the line break.
            tvRejectMsg.setText("驳回原因为：\n"+AppUserInfo.getInstance().userInfo.auditRemark);
        }else {
            llMsg.setVisibility(View.GONE);
            llReject.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUser();
    }

    @Subscribe
    public void onCreateCompanyEvent(CreateCompanyEvent event){
        loadUser();
    }

    /**
     * Fetches only when logged in. The dialog dismiss in onData also runs when no dialog was
     * shown, as after onResume. A successful reply with null data posts LogoutEvent; a failed
     * reply changes nothing.
     */
    private void loadUser() {
        if (AppUserInfo.getInstance().isLogin()){
            NetTool.getApi().getUserIfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<UserInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposables.add(d);
                        }

                        @Override
                        public void onData(BaseResponse<UserInfo> response) {
                            ((BaseActivity)getActivity()).dismissProgressDialog();
                            if (response.isSuccess()) {
                                if (response.data == null) {
                                    EventBus.getDefault().post(new LogoutEvent());
                                } else {
                                    // The current token is copied in before serializing, so both
                                    // the JSON saved under "USER" and the new in-memory userInfo
                                    // keep the session token.
                                    response.data.token = AppUserInfo.getInstance().token;
                                    SPUtil.clearValue(getContext(), "USER");
                                    SPUtil.saveData(getContext(), "USER", JsonUtils.x2json(response.data));
                                    AppUserInfo.getInstance().userInfo = response.data;
                                    // resetView reads from AppUserInfo, so it must run after
                                    // userInfo has been replaced.
                                    resetView();
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ((BaseActivity)getActivity()).dismissProgressDialog();
                        }
                    });
        }
    }

    @Subscribe
    public void onNullEvent(NullEvent event){ }
}
