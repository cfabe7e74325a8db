/*
 * Tests login from the mine tab: SMS code login, WeChat login with phone binding, and the
 * agreement and privacy pages reached from the privacy dialog and the login screen. WeChat is
 * simulated on both sides: its package is installed with the signature the SDK checks, and its
 * answer is delivered as the intent WXEntryActivity receives. The test registers itself on the
 * default EventBus and records each LoginEvent, so a test can check the outcome in order. The
 * static helpers isolate(), tap() and type() are shared with AccountTest.
 */
package store.zootopia.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bee.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import store.zootopia.app.R;
import store.zootopia.app.TestBackend;
import store.zootopia.app.activity.BindPhoneActivity;
import store.zootopia.app.activity.H5WebViewActivity;
import store.zootopia.app.activity.LoginByCodeActivity;
import store.zootopia.app.activity.MainActivity;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.event.LoginEvent;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.SPUtil;

/** SMS login, WeChat login with phone binding, agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Events arrive in posting order; tests clear the list between phases so index 0 is the latest
     * attempt.
     */
    private final List<LoginEvent> events = new ArrayList<>();
    private BackendServer server;
    private Application app;
    private MainActivity main;

    /**
     * EventBus calls this on the posting thread by default, so the event is recorded before the
     * posting call returns.
     */
    @Subscribe
    public void on(LoginEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        server = isolate();
        app = RuntimeEnvironment.getApplication();
        // Registers after isolate(), so it joins the fresh bus rather than the discarded one.
        EventBus.getDefault().register(this);
    }

    /**
     * Starts the backend stand-in and clears what earlier tests leave in static state: screens
     * that are never destroyed stay on the default EventBus, and the click debounce keeps the
     * last tap's time from a clock that starts again.
     */
    static BackendServer isolate() throws Exception {
        // Setting the static instance to null makes the next getDefault() build a new bus without
        // the subscribers earlier screens left behind.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Advances the looper's clock a second at a time until the debounce accepts a click again.
        while (!HelpUtils.isEffectiveClick()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return TestBackend.start();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The mine tab, logged out, opens the login screen. */
    private LoginByCodeActivity openLogin() {
        SPUtil.saveData(app, MainActivity.PRIVACY_AGREED, true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, tapping the mine tab starts the login screen instead of switching tabs.
        main.findViewById(R.id.tv_tab_mine).performClick();
        return Robolectric.buildActivity(LoginByCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** A user's tap: later than the click debounce of the one before. */
    static void tap(View v) {
        // After the click, idle() runs the posted work; with Rx in place, any request the tap
        // started has already finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void smsLoginRefusesThenSavesTheUser() {
        LoginByCodeActivity a = openLogin();
        // An empty number is refused before any request.
        tap(a, R.id.rl_get_code);
        assertEquals("请输入手机号码", toast());
        // An eleven-digit number the screen still rejects by its format check.
        type(a, R.id.et_phone, "12345678901");
        tap(a, R.id.rl_get_code);
        assertEquals("手机号码格式不正确！", toast());
        type(a, R.id.et_phone, "13900000701");
        // A code typed before any was requested, to reach the later checks.
        type(a, R.id.et_code, "123456");
        tap(a, R.id.tv_login);
        // The agreement check comes before the missing-code check.
        assertEquals("请您阅读并同意用户协议及隐私政策", toast());
        tap(a, R.id.cb_agreement);
        tap(a, R.id.tv_login);
        assertEquals("请先获取验证码", toast());

        tap(a, R.id.rl_get_code);
        // The backend records the code it sends for this number.
        String code = server.lastSmsCode("13900000701");
        tap(a, R.id.rl_get_code); // while the countdown runs: no new code
        type(a, R.id.et_code, code);
        tap(a, R.id.tv_login);
        assertEquals("13900000701", AppUserInfo.getInstance().userInfo.phonenumber);
        assertTrue(((String) SPUtil.getData(a, "USER", "")).contains("13900000701"));
        assertTrue(events.get(0).isSuccess);
        assertTrue(a.isFinishing());
    }

    @Test
    public void weChatLoginBindsAPhoneThenSignsIn() throws Exception {
        installWeChat();
        LoginByCodeActivity login = openLogin();
        // The request the app hands to WeChat carries the scope and the state that the answer must
        // echo.
        SendAuth.Req req = askWeChat(login);
        assertEquals("snsapi_userinfo", req.scope);
        // The backend turns the code "alice.1" into the WeChat identity "wx-alice", which is not
        // yet bound to a phone.
        answer(BaseResp.ErrCode.ERR_OK, "alice.1", req.state);
        // An unbound identity sends the user to the bind screen, carrying the openid.
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-alice", bind.getStringExtra("openid"));
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        type(b, R.id.et_phone, "13900000702");
        tap(b, R.id.rl_get_code);
        String code = server.lastSmsCode("13900000702");
        tap(b, R.id.rl_get_code); // while the countdown runs: no new code
        type(b, R.id.et_code, code);
        tap(b, R.id.tv_login);
        assertTrue(events.get(0).isSuccess);
        // Binding closes both the bind screen and the login screen behind it.
        assertTrue(b.isFinishing() && login.isFinishing());
        assertEquals("13900000702", AppUserInfo.getInstance().userInfo.phonenumber);
        assertTrue(((String) SPUtil.getData(app, "USER", "")).contains("13900000702"));

        // The same WeChat identity is now bound and signs in at once.
        events.clear();
        login = openLogin();
        // A second code, "alice.2", resolves to the same identity, which is now bound.
        answer(BaseResp.ErrCode.ERR_OK, "alice.2", askWeChat(login).state);
        // No started screen means no bind step: the user signed in directly.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("13900000702", AppUserInfo.getInstance().userInfo.phonenumber);
        assertTrue(events.get(0).isSuccess && login.isFinishing());

        events.clear();
        // A cancel carries no code; it must still post a failed LoginEvent.
        answer(BaseResp.ErrCode.ERR_USER_CANCEL, null, "app_wx_login");
        assertFalse(events.get(0).isSuccess);
    }

    @Test
    public void agreementAndPrivacyPagesOpenWithTheirTitles() {
        // This test saves no privacy flag, so the start shows the privacy dialog with its links.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        tap(privacy.findViewById(R.id.tv_agreement));
        checkPage(shadowOf(main).getNextStartedActivity(), "用户协议", "h5/agreement.html");
        tap(privacy.findViewById(R.id.tv_privacy_policy));
        checkPage(shadowOf(main).getNextStartedActivity(), "隐私政策", "h5/privacy.html");
        tap(privacy.findViewById(R.id.tv_agree));

        main.findViewById(R.id.tv_tab_mine).performClick();
        LoginByCodeActivity a = Robolectric.buildActivity(LoginByCodeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tap(a, R.id.tv_agreement);
        checkPage(shadowOf(a).getNextStartedActivity(), "用户协议", "h5/agreement.html");
        tap(a, R.id.tv_privacy);
        checkPage(shadowOf(a).getNextStartedActivity(), "隐私政策", "h5/privacy.html");
    }

    private void checkPage(Intent intent, String title, String path) {
        H5WebViewActivity page = Robolectric.buildActivity(H5WebViewActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        // The page loads its file under NetTool's h5 address, which TestBackend points at the
        // local server.
        assertEquals(NetTool.h5_url + path, shadowOf(web).getLastLoadedUrl());
    }

    /** Agreement ticked, the WeChat button: the login request WeChat receives. */
    private SendAuth.Req askWeChat(LoginByCodeActivity login) {
        // The agreement must be ticked, or the login screen refuses before calling WeChat.
        tap(login, R.id.cb_agreement);
        tap(login, R.id.iv_login_wx);
        // The SDK's start is recorded on the application, not on the login screen.
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Rebuilds the request from the extras, as WeChat would read it.
        return new SendAuth.Req(toWeChat.getExtras());
    }

    /** WeChat, as seen by its SDK: the package with WeChat's signature. */
    private void installWeChat() throws Exception {
        // The SDK keeps the signature it expects from WeChat in a private constant, read here by
        // reflection.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Installed with that signature, the package passes the SDK's installed-app check, so the
        // login request is sent.
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    /** The intent WeChat sends back to WXEntryActivity with its answer to the login request. */
    private void answer(int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        // Writes the response fields as extras in the form the SDK reads back.
        resp.toBundle(bundle);
        Intent intent = new Intent(app, WXEntryActivity.class);
        intent.putExtras(bundle);
        // These extras make the intent look like a message from WeChat's package, the kind
        // WXEntryActivity's SDK accepts.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_sdkVersion", com.tencent.mm.opensdk.constants.Build.SDK_INT);
        intent.putExtra("_mmessage_content", (String) null);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, com.tencent.mm.opensdk.constants.Build.SDK_INT, "com.tencent.mm"));
        // setup() lets WXEntryActivity handle the answer on create; idle() then runs the login
        // work it posted.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
