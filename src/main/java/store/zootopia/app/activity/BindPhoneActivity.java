/*
 * Links a phone number to a third-party sign-in: the openid, unionid and access_token passed in
 * the launching intent are combined with a phone number and an SMS code and sent to the register
 * endpoint. The steps must happen in order. getSmsPhoneCode must succeed first, because it stores
 * the uuid that doLogin will not proceed without, and it then starts a 60-second countdown. Two
 * text watchers restyle the get-code and login buttons as the inputs become valid, and they share
 * the isGetCodeIng flag with the countdown. A successful registration stores the returned token
 * and posts LoginEvent(true), which onLoginSuccess answers by closing the screen.
 */
package store.zootopia.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import store.zootopia.app.R;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.event.LoginEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.LoginCountDownUtil;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Third-party sign-in identifiers read from intent extras in onCreate; they are only forwarded
     * in requests: unionid goes to both getSmsCode and register, and all three go to register.
     */
    String openid;
    String unionid;
    String access_token;

    private LoginCountDownUtil mCountDownUtil;
    /**
     * True from the start of a countdown until its finish listener runs; while it is true, a
     * get-code tap is ignored and the phone watcher skips all restyling.
     */
    boolean isGetCodeIng = false;
    boolean is_agree = false;

    /**
     * Starts as an empty string so that doLogin's TextUtils.isEmpty check fails until
     * getSmsPhoneCode has stored a number.
     */
    String get_sms_phone = "";


    /**
     * Null until a code request succeeds; it then holds response.data and is sent back under the
     * uuid key of the register body.
     */
    String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);

        openid = getIntent().getStringExtra("openid");
        unionid = getIntent().getStringExtra("unionid");
        access_token = getIntent().getStringExtra("access_token");
        initView();
    }


    public void initView() {
        //设置状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only styling happens here. Exactly 11 trimmed characters that also pass
                // HelpUtils.isMobileNO give the get-code button its active look, and the login
                // button lights only if the code field also holds 6 characters. Example: a valid
                // number with a 4-character code leaves the login button's current style as it is
                // rather than resetting it.
                if (!isGetCodeIng) {
                    if (etPhone.getText().toString().trim().length() == 11) {
                        if (HelpUtils.isMobileNO(etPhone.getText().toString())) {
                            tvGetCode.setTextColor(getResources().getColor(R.color.main_txt_color));
                            tvGetCode.setFocusableInTouchMode(true);
                            if (etCode.getText().toString().trim().length() == 6) {
                                tvLogin.setTextColor(Color.parseColor("#FFFFFF"));
                                tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_sel));
                            }
                        } else {
                            tvGetCode.setFocusableInTouchMode(false);
                            tvGetCode.setTextColor(Color.parseColor("#C0C0C0"));

                            tvLogin.setTextColor(Color.parseColor("#C0C0C0"));
                            tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_nor));
                        }
                    } else {
                        tvGetCode.setFocusableInTouchMode(false);
                        tvGetCode.setTextColor(Color.parseColor("#C0C0C0"));


                        tvLogin.setTextColor(Color.parseColor("#C0C0C0"));
                        tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_nor));
                    }
                }

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the phone watcher, this one runs even during a countdown, so it is the
                // only watcher that updates the login button then; it re-checks the phone, so a
                // 6-character code alone is not enough.
                if (etCode.getText().toString().trim().length() == 6 && etPhone.getText().toString().trim().length() == 11 && HelpUtils.isMobileNO(etPhone.getText().toString())) {
                    tvLogin.setTextColor(Color.parseColor("#FFFFFF"));
                    tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_sel));
                } else {
                    tvLogin.setTextColor(Color.parseColor("#C0C0C0"));
                    tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_nor));
                }
            }
        });
        // Created once here; startCountDown reuses it and onDestroy cancels it.
        mCountDownUtil = new LoginCountDownUtil(tvGetCode);


    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.rl_close,R.id.tv_login,R.id.rl_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_get_code:
                // A tap during the countdown is ignored without a message; an empty or malformed
                // number gets a toast instead of a request.
                if (!isGetCodeIng && HelpUtils.isEffectiveClick()) {
                    String phone = etPhone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        RxToast.showToast("请输入手机号码");
                    } else if (!HelpUtils.isMobileNO(etPhone.getText().toString())) {
                        RxToast.showToast("手机号码格式不正确！");
                    } else {
                        getSmsPhoneCode(phone);
                    }
                }

                break;
            case R.id.tv_login:
                if (HelpUtils.isEffectiveClick()) {
                    doLogin();
                }
                break;
        }
    }

    private void doLogin() {
        // Mirrors the condition that lights the login button, so a tap with, for example, a
        // 5-character code does nothing and shows no message.
        if (etCode.getText().toString().trim().length() == 6 && etPhone.getText().toString().trim().length() == 11 && HelpUtils.isMobileNO(etPhone.getText().toString())) {
            if (!HelpUtils.isMobileNO(etPhone.getText().toString())) {
                RxToast.showToast("手机号码格式不正确！");
                return;
            }
            // Blocks registration until a code request has succeeded at least once.
            if (TextUtils.isEmpty(get_sms_phone) || TextUtils.isEmpty(uuid)) {
                RxToast.showToast("请先获取验证码");
                return;
            }
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                RxToast.showToast("请输入验证码！！");
                return;
            }
            // get_sms_phone is only checked for being non-empty above; the mobile value sent is
            // read afresh from the field.
            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();
            Map map = new HashMap<>();
            map.put("openId", openid);
            map.put("unionId", unionid);
            map.put("accessToken", access_token);
            map.put("mobile", phone);
            map.put("code", code);
            map.put("uuid", uuid);
            map.put("source", "ANDROID");
            // These keys and the fixed source value form the JSON body for register; Gson
            // serialises the raw Map as a plain JSON object.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
            showProgressDialog();
            NetTool.getApi().register(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<String>>() {
                        @Override
                        public void onData(BaseResponse<String> response) {
                            dismissProgressDialog();
                            // The token is set on AppUserInfo before the event is posted; a
                            // non-success response only dismisses the dialog.
                            if (response.isSuccess()) {
                                AppUserInfo.getInstance().token = response.data;
                                EventBus.getDefault().post(new LoginEvent(true));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dismissProgressDialog();
                        }
                    });
        }

    }


    /**
     * The field is stored before the request; doLogin also needs the uuid that only a successful
     * request sets.
     */
    private void getSmsPhoneCode(String get_sms_phone) {
        this.get_sms_phone = get_sms_phone;
        showProgressDialog();
        NetTool.getApi().getSmsCode(this.get_sms_phone,unionid, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onData(BaseResponse<String> response) {
                        dismissProgressDialog();
                        // Success stores the uuid and starts the countdown. A non-success response
                        // shows the server's msg, and a transport error shows a generic
                        // network-error toast; in both of those cases uuid keeps its previous
                        // value.
                        if (response.isSuccess()) {
                            uuid = response.data;
                            startCountDown();
                        } else {
                            RxToast.showToast(response.msg);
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
     * Counts 60000 ms, that is 60 seconds. The flag is raised and the text greyed right after
     * start(), so the get-code tap stays blocked until the finish listener clears the flag; that
     * listener restores the active colour only if the phone field still holds a valid 11-character
     * number.
     */
    private void startCountDown() {
        mCountDownUtil.setCountDownMillis(60000).setOnFinishListener(new LoginCountDownUtil.OnFinishListener() {
            @Override
            public void onFistener() {
                isGetCodeIng = false;
                tvGetCode.setText("获取验证码");
                if (etPhone.getText().toString().trim().length() == 11) {
                    if (HelpUtils.isMobileNO(etPhone.getText().toString())) {
                        tvGetCode.setTextColor(getResources().getColor(R.color.main_txt_color));
                    }
                }
            }

        }).start();

        isGetCodeIng = true;
        tvGetCode.setTextColor(Color.parseColor("#C0C0C0"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running countdown is stopped before the reference is dropped.
        if (mCountDownUtil != null) {
            mCountDownUtil.cancel();
            mCountDownUtil = null;
        }
    }


    @Subscribe
    public void onLoginSuccess(LoginEvent event) {
        // Closes the screen only for a successful login event; an event with isSuccess false is
        // ignored.
        if (event.isSuccess) {
            finish();
        }
    }

}
