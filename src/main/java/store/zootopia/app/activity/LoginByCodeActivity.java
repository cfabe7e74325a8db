/*
 * Signs the user in with a phone number and an SMS code, or with WeChat, and closes once a
 * successful login has loaded the user profile. Text watchers on the two inputs recolor the
 * get-code and login buttons as the phone becomes a valid 11-digit mobile number and the code
 * reaches six characters. A successful code request stores the phone and the uuid the server
 * returns, and doLogin later sends that uuid with the code. While the 60-second countdown runs,
 * the isGetCodeIng flag blocks repeat code requests. Phone login and the WeChat event path both
 * put the token into AppUserInfo and call loadUser, which saves the profile under "USER" and posts
 * LoginEvent(true); onLoginSuccess answers that by calling finish().
 */
package store.zootopia.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import store.zootopia.app.R;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.bean.WXLoginResp;
import store.zootopia.app.event.LoginEvent;
import store.zootopia.app.event.LogoutEvent;
import store.zootopia.app.event.WXLoginEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.JsonUtils;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.LoginCountDownUtil;
import store.zootopia.app.utils.SPUtil;

public class LoginByCodeActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.cb_agreement)
    ImageView cbAgreement;
    @BindView(R.id.label_agreement)
    TextView labelAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.label_and)
    TextView labelAnd;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    /**
     * True from the moment the countdown starts until its finish listener runs; while it is set,
     * clicks on rl_get_code do nothing and the phone watcher leaves the get-code colors alone.
     */
    boolean isGetCodeIng = false;

    private LoginCountDownUtil mCountDownUtil;
    /**
     * Flipped by the agreement views; WeChat login and doLogin both stop with a toast while it is
     * false, and it starts false each time the screen is created.
     */
    boolean is_agree = false;
    /**
     * Phone number of the last successful code request; while it is empty, doLogin refuses to log
     * in and asks for a code first.
     */
    String get_sms_phone="";
    /**
     * Data returned by the SMS-code request and sent back as the "uuid" field of the login body;
     * it stays empty until a request succeeds.
     */
    String uuid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_code);
        ButterKnife.bind(this);
        // Dropping any stored user before the views are set up means a previous token or saved
        // profile does not carry over into this login.
        clearUser();
        initView();
    }

    /**
     * Clears both the in-memory AppUserInfo and the persisted "USER" preference entry; it runs on
     * create and again at the start of every doLogin call.
     */
    private void clearUser() {
        AppUserInfo.getInstance().clearInfo();
        SPUtil.clearValue(mContext,"USER");
    }

    public void initView() {
        // keyboardEnable lets the layout adjust when the soft keyboard opens, so the input fields
        // and the login button stay reachable.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).keyboardEnable(true).init();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // During the countdown, tvGetCode shows the gray countdown color, and skipping
                // this block keeps phone edits from recoloring it.
                if(!isGetCodeIng){
                    // The phone must be exactly 11 characters after trimming and must also pass
                    // isMobileNO; a 10-digit entry fails the first test and grays the login
                    // button.
                    if(etPhone.getText().toString().trim().length()!=11||!HelpUtils.isMobileNO(etPhone.getText().toString())){
                        tvGetCode.setFocusableInTouchMode(false);
                        tvGetCode.setTextColor(Color.parseColor("#333333"));
                        tvLogin.setTextColor(Color.parseColor("#C0C0C0"));
                        tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_nor));
                    }else{
                        tvGetCode.setTextColor(getResources().getColor(R.color.main_txt_color));
                        tvGetCode.setFocusableInTouchMode(true);
                        // This lights the login button when the phone becomes valid after a
                        // six-character code was already typed; if the code is shorter, the button
                        // is left as it was.
                        if(etCode.getText().toString().trim().length()==6){
                            tvLogin.setTextColor(Color.parseColor("#FFFFFF"));
                            tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_sel));
                        }
                    }
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed on every code edit from both fields. For example, code "123456" with
                // a valid 11-digit phone gives white text and the selected background, and
                // deleting one digit reverts both. This is only visual, because doLogin repeats
                // the checks.
                if(etCode.getText().toString().trim().length()==6&&etPhone.getText().toString().trim().length()==11&&HelpUtils.isMobileNO(etPhone.getText().toString()))
                {
                    tvLogin.setTextColor(Color.parseColor("#FFFFFF"));
                    tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_sel));
                }else{
                    tvLogin.setTextColor(Color.parseColor("#C0C0C0"));
                    tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_nor));
                }
            }
        });
        // One countdown helper drives tvGetCode's text and is reused for every code request until
        // onDestroy cancels it.
        mCountDownUtil = new LoginCountDownUtil(tvGetCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.rl_close, R.id.label_agreement,  R.id.tv_agreement, R.id.tv_privacy, R.id.cb_agreement,R.id.iv_login_wx,R.id.rl_get_code,R.id.rl_agreement,R.id.tv_login})
    public void onClick(View view) {
        // the agreement toggle and close are handled without the click debounce
        switch (view.getId()) {
            case R.id.label_agreement:
            case R.id.rl_agreement:
            case R.id.cb_agreement:
                if (is_agree) {
                    is_agree = false;
                    Glide.with(cbAgreement).load(R.drawable.icon_login_un_check).into(cbAgreement);
                } else {
                    is_agree = true;
                    Glide.with(cbAgreement).load(R.drawable.icon_login_check_ed).into(cbAgreement);
                }
                return;
            case R.id.rl_close:
                finish();
                break;
        }
        // Every action below runs only when HelpUtils.isEffectiveClick() accepts this click.
        if (!HelpUtils.isEffectiveClick()) {
            return;
        }
        // Read once, untrimmed, and passed as-is to the code request.
        String phone_str = etPhone.getText().toString();
        switch (view.getId()) {
            case R.id.label_agreement:
            case R.id.rl_agreement:
            case R.id.cb_agreement:
                if (is_agree) {
                    is_agree = false;
                    Glide.with(cbAgreement).load(R.drawable.icon_login_un_check).into(cbAgreement);
                } else {
                    is_agree = true;
                    Glide.with(cbAgreement).load(R.drawable.icon_login_check_ed).into(cbAgreement);
                }
                break;
            case R.id.tv_privacy:
                // Opens the in-app web page with a TITLE extra and a relative URL path; the
                // agreement case further down uses the same pattern with its own page.
                Intent intent = new Intent(this, H5WebViewActivity.class);
                intent.putExtra("TITLE","隐私政策");
                intent.putExtra("URL","h5/privacy.html");
                startActivity(intent);
                break;
                case R.id.iv_login_wx:
                    // WeChat login is refused until the agreement is ticked. The code it yields is
                    // handled by onWXLoginEvent when a WXLoginEvent arrives.
                    if (!is_agree) {
                        RxToast.showToast("请您阅读并同意用户协议及隐私政策");
                        return;
                    }
                    HelpUtils.gotoWxLogin(mContext);
                    break;
                case R.id.rl_get_code:
                    // The checks run in order: countdown still running, empty phone, and then a
                    // bad format; only a phone that passes all three triggers a request.
                    if (isGetCodeIng) {
                        break;
                    }
                    if (TextUtils.isEmpty(phone_str)) {
                        RxToast.showToast("请输入手机号码");
                        break;
                    }
                    if (!HelpUtils.isMobileNO(etPhone.getText().toString())) {
                        RxToast.showToast("手机号码格式不正确！");
                        break;
                    }
                    getSmsPhoneCode(phone_str);
                    break;
            case R.id.tv_agreement:
                Intent intent1 = new Intent(this, H5WebViewActivity.class);
                intent1.putExtra("TITLE","用户协议");
                intent1.putExtra("URL","h5/agreement.html");
                startActivity(intent1);
                break;
            case R.id.tv_login:
                doLogin();
                break;
        }
    }
    /**
     * Clears the stored user first. It then continues only if the code has six characters and the
     * phone is a valid 11-digit number; otherwise it returns without a toast. Next come the
     * agreement check and the code-requested check, and finally the mobile, code and uuid fields
     * are posted as JSON.
     */
    private void doLogin() {
        clearUser();
        if(etCode.getText().toString().trim().length()==6&&etPhone.getText().toString().trim().length()==11&&HelpUtils.isMobileNO(etPhone.getText().toString()))
        {
            if (!is_agree) {
                RxToast.showToast("请您阅读并同意用户协议及隐私政策");
                return;
            }
            if (!HelpUtils.isMobileNO(etPhone.getText().toString())) {
                RxToast.showToast("手机号码格式不正确！");
                return;
            }
            if (TextUtils.isEmpty(get_sms_phone)) {
                RxToast.showToast("请先获取验证码");
                return;
            }
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                RxToast.showToast("请输入验证码！！");
                return;
            }
            String phoneNumber = etPhone.getText().toString();
            String code = etCode.getText().toString();
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneNumber);
            map.put("code", code);
            map.put("uuid", uuid);

            // Gson serializes the map into the JSON body, so the three keys become top-level
            // string fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
            showProgressDialog();
            // The request runs on an IO thread and its callbacks come back on the main thread, so
            // they can update views and dismiss the dialog.
            NetTool.getApi().phoneLogin(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<String>>() {
                        @Override
                        public void onData(BaseResponse<String> loginResponse) {
                            dismissProgressDialog();
                            // Success needs both the success flag and a non-empty token in data;
                            // in any other case the server's msg is shown as a toast.
                            if (loginResponse.isSuccess() && !TextUtils.isEmpty(loginResponse.data)) {
                                AppUserInfo.getInstance().token = loginResponse.data;
                                loadUser();
                            } else {
                                RxToast.showToast(loginResponse.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base observer handles the error itself; this override only
                            // closes the progress dialog.
                            super.onError(e);
                            dismissProgressDialog();
                        }
                    });
        }
    }

    //获取手机验证码
    private void getSmsPhoneCode(String phone_str) {
        showProgressDialog();
        NetTool.getApi().getSmsCode(phone_str,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onData(BaseResponse<String>  resp) {
                        dismissProgressDialog();
                        if (resp.isSuccess()) {
                            // The phone and uuid are recorded only on success, and doLogin depends
                            // on them. The countdown then starts, which blocks further requests.
                            get_sms_phone=phone_str;
                            uuid=resp.data;
                            startCountDown();
                        } else {
                            RxToast.showToast(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("网络错误");
                    }
                });
    }

    private void startCountDown() {
        // 60 * 1000 = 60000 ms. When it ends, the listener clears the flag and restores the label.
        // It brings back the active color only if the phone is still valid, so an invalid phone
        // keeps the gray label.
        mCountDownUtil.setCountDownMillis(60 * 1000).setOnFinishListener(new LoginCountDownUtil.OnFinishListener() {
            @Override
            public void onFistener() {
                isGetCodeIng = false;
                tvGetCode.setText("获取验证码");
                if (etPhone.getText().toString().trim().length() == 11&&HelpUtils.isMobileNO(etPhone.getText().toString())) {
                    tvGetCode.setTextColor(getResources().getColor(R.color.main_txt_color));
                }
            }
        }).start();
        // The flag is set and the label grayed right after start(), so the phone watcher stops
        // touching tvGetCode until the finish listener runs.
        isGetCodeIng = true;
        tvGetCode.setTextColor(Color.parseColor("#C0C0C0"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from calling its listener, which touches views, after the
        // activity is gone.
        if (mCountDownUtil != null) {
            mCountDownUtil.cancel();
            mCountDownUtil = null;
        }
    }

    /**
     * Runs on the main thread for each WXLoginEvent received. It posts the event's code as jsCode
     * with source "ANDROID", and this body declares a UTF-8 charset, unlike the phone login body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXLoginEvent(WXLoginEvent loginEvent) {
        showProgressDialog();
        Map<String, String> m = new HashMap<String, String>();
        m.put("jsCode", loginEvent.code);
        m.put("source", "ANDROID");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.x2json(m));
        NetTool.getApi().login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<WXLoginResp>>() {
                    @Override
                    public void onData(BaseResponse<WXLoginResp> loginResponse) {
                        dismissProgressDialog();
                        if (loginResponse.isSuccess()) {
                            // An authData of "0" sends the user to BindPhoneActivity with the
                            // WeChat openid, unionid and access_token. Otherwise a non-empty token
                            // continues into loadUser. A success with neither case only closes the
                            // dialog.
                            if ("0".equals(loginResponse.data.authData)) {
                                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                                intent.putExtra("openid", loginResponse.data.weChatUserInfo.openid);
                                intent.putExtra("unionid", loginResponse.data.weChatUserInfo.unionid);
                                intent.putExtra("access_token", loginResponse.data.weChatUserInfo.access_token);
                                startActivity(intent);
                            } else if (!TextUtils.isEmpty(loginResponse.data.token)) {
                                AppUserInfo.getInstance().token = loginResponse.data.token;
                                loadUser();
                            }
                        } else {
                            RxToast.showToast(loginResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("网络错误");
                    }
                });
    }

    /**
     * Finishes only when the event reports success; loadUser posts exactly such an event once the
     * profile has been saved.
     */
    @Subscribe
    public void onLoginSuccess(LoginEvent event) {
        if( event.isSuccess){
            finish();
        }
    }

    private void loadUser() {
        // With no token, no request is made and nothing is posted.
        if(!TextUtils.isEmpty(AppUserInfo.getInstance().token)){
            NetTool.getApi().getUserIfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<UserInfo>>() {
                        @Override
                        public void onData(BaseResponse<UserInfo> userInfoResponse) {
                            if (userInfoResponse.isSuccess()) {
                                if( userInfoResponse.data == null){
                                    // no user returned, log out
                                    EventBus.getDefault().post(new LogoutEvent());
                                }else{
                                    // The token is copied onto the profile before it is
                                    // serialized, so the saved "USER" JSON carries it. The old
                                    // entry is cleared, the new one saved and the in-memory user
                                    // set, all before LoginEvent(true) is posted and this screen
                                    // finishes.
                                    userInfoResponse.data.token = AppUserInfo.getInstance().token;
                                    SPUtil.clearValue(mContext,"USER");
                                    SPUtil.saveData(mContext,"USER", JsonUtils.x2json(userInfoResponse.data));
                                    AppUserInfo.getInstance().userInfo = userInfoResponse.data;
                                    EventBus.getDefault().post(new LoginEvent(true));
                                }
                            } else {
                                RxToast.showToast(userInfoResponse.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This path opens no progress dialog, so there is nothing to close and
                            // errors are left to the base observer.
                            super.onError(e);
                        }
                    });
        }
    }

}
