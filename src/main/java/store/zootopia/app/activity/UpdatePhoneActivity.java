/*
 * Lets the user move their account to a new mobile number: it requests an SMS code for the typed
 * number, then submits the number, the code and the uuid the server returned. Two TextWatchers
 * recolor the get-code and submit controls as the fields change. isGetCodeIng stops the phone
 * watcher from restyling them during the 60-second countdown that follows a successful code
 * request. getSmsPhoneCode sets get_sms_phone and uuid and doUpdatePhone reads them, so a code
 * must be requested on this screen before submit sends anything. On success it posts
 * OnReadLoadUserEvent so user data is reloaded, then closes.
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
import store.zootopia.app.event.LoginEvent;
import store.zootopia.app.event.OnReadLoadUserEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.LoginCountDownUtil;

/**
 * 功能描述：换绑手机号
 **/
public class UpdatePhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Drives the countdown shown on tvGetCode. It is created in initView, used by startCountDown,
     * and cancelled and dropped in onDestroy.
     */
    private LoginCountDownUtil mCountDownUtil;
    /**
     * Set when a code request succeeds and cleared by the countdown's finish listener. While it is
     * set, get-code clicks are ignored and the phone watcher leaves button styling alone.
     */
    boolean isGetCodeIng = false;
    /**
     * Number the last code was requested for; doUpdatePhone refuses to submit while it is empty,
     * meaning no code has been requested on this screen yet.
     */
    String get_sms_phone = "";
    /**
     * Token taken from the data of a successful getSmsCode response and sent back with the code. A
     * later failed request leaves the earlier value in place.
     */
    String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * UI初始化
     */
    public void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)//设置颜色
                .statusBarDarkFont(true)//设置深色字体
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init();

        // Runs on every phone edit except during a countdown, so the countdown's grey on get-code
        // is not overwritten.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!isGetCodeIng) {
                    // Example: a 10-digit entry fails the length check, so get-code is dimmed and
                    // submit is greyed even if a 6-character code is already typed.
                    if (etPhone.getText().toString().trim().length() == 11 && HelpUtils.isMobileNO(etPhone.getText().toString())) {
                        //可请求验证码
                        tvGetCode.setTextColor(getResources().getColor(R.color.main_txt_color));
                        tvGetCode.setFocusableInTouchMode(true);
                        // This branch can only light submit. A code shorter than 6 characters
                        // leaves submit as the code watcher last set it.
                        if (etCode.getText().toString().trim().length() == 6) {
                            tvLogin.setTextColor(Color.parseColor("#FFFFFF"));
                            tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_sel));
                        }
                    } else {
                        tvGetCode.setFocusableInTouchMode(false);
                        tvGetCode.setTextColor(Color.parseColor("#333333"));
                        tvLogin.setTextColor(Color.parseColor("#C0C0C0"));
                        tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_nor));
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
                // Submit looks enabled only with a 6-character code and an 11-digit number that
                // passes isMobileNO; doUpdatePhone checks the same rule again.
                if (etCode.getText().toString().trim().length() == 6
                        && etPhone.getText().toString().trim().length() == 11
                        && HelpUtils.isMobileNO(etPhone.getText().toString())
                ) {
                    //可提交
                    tvLogin.setTextColor(Color.parseColor("#FFFFFF"));
                    tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_sel));
                } else {
                    tvLogin.setTextColor(Color.parseColor("#C0C0C0"));
                    tvLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_nor));
                }
            }
        });
        // Created after the watchers and before any click can reach startCountDown, which calls it
        // without a null check.
        mCountDownUtil = new LoginCountDownUtil(tvGetCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * All three clickable views share this handler and are told apart by id.
     */
    @OnClick({R.id.rl_close, R.id.rl_get_code, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_get_code:
                //点击获取验证码
                if (isGetCodeIng || !HelpUtils.isEffectiveClick()) {
                    break;
                }
                // The untrimmed text is what gets validated and sent as the number.
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    RxToast.showToast("请输入手机号码");
                    return;
                }
                if (!HelpUtils.isMobileNO(etPhone.getText().toString())) {
                    RxToast.showToast("手机号码格式不正确！");
                    return;
                }
                getSmsPhoneCode(phone);
                break;
            case R.id.tv_login:
                // Submit taps go through the same repeat-click filter. doUpdatePhone then checks
                // the fields itself.
                if (HelpUtils.isEffectiveClick()) {
                    doUpdatePhone();
                }
                break;
        }
    }

    /**
     * 提交换绑手机号请求
     */
    private void doUpdatePhone() {
        // Returns silently unless the same rule the code watcher uses holds, so a tap on a greyed
        // submit does nothing.
        if (etCode.getText().toString().trim().length() == 6
                && etPhone.getText().toString().trim().length() == 11
                && HelpUtils.isMobileNO(etPhone.getText().toString())
        ) {
            //可提交
        } else {
            return;
        }

        if (!HelpUtils.isMobileNO(etPhone.getText().toString())) {
            RxToast.showToast("手机号码格式不正确！");
            return;
        }
        // get_sms_phone is filled as soon as a code is requested, but uuid is filled only when
        // that request succeeds. This check therefore needs a successful request.
        if (TextUtils.isEmpty(get_sms_phone) || TextUtils.isEmpty(uuid)) {
            RxToast.showToast("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString())) {

            RxToast.showToast("请输入验证码！！");
            return;
        }

        // The values are read again here, so edits made after the code request are what gets
        // submitted.
        String phoneNumber = etPhone.getText().toString();
        String code = etCode.getText().toString();

        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("code", code);
        params.put("uuid", uuid);
        params.put("source", "ANDROID");
        // Sends a JSON object with keys mobile, code, uuid and source.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), (new Gson()).toJson(params));

        // Each callback below dismisses this dialog before acting on the result.
        showProgressDialog();

        // The call runs on an IO thread and is observed on the main thread, so the callbacks can
        // show toasts and finish the activity.
        NetTool.getApi()
                .updatePhone(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse response) {
                        dismissProgressDialog();
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(new OnReadLoadUserEvent());//重新加载用户信息
                            finish();
                        } else {
                            // A server-side failure shows the server's message and keeps the
                            // screen open for another try with the same uuid.
                            RxToast.showToast(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calls the base observer's handling first, then hides the dialog and
                        // shows a generic failure toast.
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("修改失败，请重试");
                    }
                });
    }


    /**
     * 短信验证码
     */
    private void getSmsPhoneCode(String phone) {
        // Stored before the request runs; doUpdatePhone also needs the uuid that only a successful
        // request sets.
        this.get_sms_phone = phone;
        showProgressDialog();
        // The request uses the stored number, so get_sms_phone and the requested number are the
        // same value.
        NetTool.getApi()
                .getSmsCode(get_sms_phone, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onData(BaseResponse<String> response) {
                        dismissProgressDialog();
                        if (response.isSuccess()) {
                            // This value is what doUpdatePhone needs before it will submit.
                            uuid = response.data;
                            // The countdown starts only on success, so a failed request leaves
                            // get-code usable right away.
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
     * 启动倒计时
     */
    private void startCountDown() {
        // Counts 60000 ms, which is 60 s. On finish it clears isGetCodeIng and restores the label.
        // It restores the active color only if the current number is still 11 characters and
        // passes isMobileNO.
        mCountDownUtil.setCountDownMillis(60000L).setOnFinishListener(new LoginCountDownUtil.OnFinishListener() {
            @Override
            public void onFistener() {
                isGetCodeIng = false;
                tvGetCode.setText("获取验证码");
                if (etPhone.getText().toString().trim().length() == 11 && HelpUtils.isMobileNO(etPhone.getText().toString())) {
                    tvGetCode.setTextColor(getResources().getColor(R.color.main_txt_color));
                }
            }
        }).start();
        // Set once the countdown is started, which blocks further code requests and phone-watcher
        // restyling until the listener clears it.
        isGetCodeIng = true;
        // Greys get-code for the length of the countdown.
        tvGetCode.setTextColor(Color.parseColor("#C0C0C0"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownUtil != null) {
            // A countdown still running is stopped before the reference is dropped.
            mCountDownUtil.cancel();
            mCountDownUtil = null;
        }
    }


    /**
     * Closes this screen when a delivered LoginEvent has isSuccess set. Events without it are
     * ignored.
     */
    @Subscribe
    public void onLoginSuccess(LoginEvent event) {
        if (event.isSuccess) {
            finish();
        }
    }
}
