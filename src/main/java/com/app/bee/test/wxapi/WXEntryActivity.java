/*
 * Receives WeChat SDK callbacks and turns each response's error code into either a toast or an
 * EventBus post. A successful auth response whose state is "app_wx_login" hands its authorization
 * code to subscribers through a WXLoginEvent, and a user cancel posts LoginEvent(false). Every
 * branch of onResp ends by finishing the activity.
 */
package com.app.bee.test.wxapi;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.app.bee.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.vondear.rxtool.view.RxToast;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.event.LoginEvent;
import store.zootopia.app.event.WXLoginEvent;

public class WXEntryActivity extends WXCallbackActivity {

    /**
     * The base class is set up first, and ButterKnife binds only after setContentView has inflated
     * the layout it binds to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this new delivery rather
        // than the intent that first launched the activity.
        setIntent(intent);

    }


    /**
     * Results leave this activity only through toasts or EventBus posts.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                RxToast.showToast("认证被否决");
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                RxToast.showToast("不支持错误");
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                RxToast.showToast("错误,请重试");
                finish();
                break;

            case BaseResp.ErrCode.ERR_OK:
                // Only SendAuth responses carry an authorization code, so the cast below is
                // guarded by this type check, and other successful response types simply close.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
                {
                    SendAuth.Resp authResp = ((SendAuth.Resp)baseResp);
                    String code = authResp.code; // 授权凭证
                    String state = authResp.state;
                    // Putting the constant first means a null state falls through to finish
                    // instead of throwing; only a state matching this value triggers login.
                    if("app_wx_login".equals(state)) {
                        doLogin(code);
                    } else {
                        finish();
                    }
                }else{
                    finish();
                }

                break;

            case BaseResp.ErrCode.ERR_SENT_FAILED:
                RxToast.showToast ("发送失败");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // A cancel shows no toast and is reported to subscribers as a failed LoginEvent.
                EventBus.getDefault().post(new LoginEvent(false));
                finish();
                break;

            default:
                RxToast.showToast ("其他不可名状的情况");
                finish();
                break;
        }
    }


    /**
     * The activity does no exchange of the code itself; it passes it to whichever subscriber
     * handles WXLoginEvent and then closes.
     */
    private void doLogin(String code){
        EventBus.getDefault().post(new WXLoginEvent(code));
        finish();
    }

    /**
     * Incoming requests only show a toast with their transaction and, unlike responses, leave the
     * activity open.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        RxToast.showToast("onReq()"+baseReq.transaction);
    }

}
