package store.zootopia.app;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.internal.operators.observable.ObservableError;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.JsonUtils;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.SPUtil;

/**
 * Test support: one backend stand-in for the whole run, the app pointed at it the way the start
 * does (NetTool's addresses and the upload setting), and Rx run in place so that a screen's
 * request has finished when the call that started it returns.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            NetTool.base_url = server.url();
            NetTool.img_url = server.url() + "img/";
            NetTool.h5_url = server.url() + "h5/";
        }
        // A JVM-wide setting: a test class in another Robolectric sandbox has its own server.
        System.setProperty("qiniu.upload.url", server.url() + "qiniu/upload");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        return server;
    }

    /**
     * Logs in through the app's own calls, as LoginByCodeActivity does, and saves the user under
     * "USER"; a new number makes a new user.
     */
    public static UserInfo login(String phone) {
        start();
        BaseResponse<String> uuid = NetTool.getApi().getSmsCode(phone, 0).blockingFirst();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", server.lastSmsCode(phone));
        map.put("uuid", uuid.data);
        AppUserInfo.getInstance().token = NetTool.getApi().phoneLogin(json(map)).blockingFirst().data;
        return reloadUser();
    }

    /** Fetches the user for the current token and stores it as the app does. */
    public static UserInfo reloadUser() {
        UserInfo user = NetTool.getApi().getUserIfo().blockingFirst().data;
        user.token = AppUserInfo.getInstance().token;
        SPUtil.saveData(MainApplication.getInstance(), "USER", JsonUtils.x2json(user));
        AppUserInfo.getInstance().userInfo = user;
        return user;
    }

    public static RequestBody json(Object body) {
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body));
    }

    /**
     * Runs the action with every request that the app starts meanwhile failing as with no network
     * (IOException in onError), without reaching the backend.
     */
    public static void offline(Runnable action) {
        RxJavaPlugins.setOnObservableAssembly(o -> o instanceof ObservableError ? o
                : Observable.error(new java.net.ConnectException("offline")));
        try {
            action.run();
        } finally {
            RxJavaPlugins.setOnObservableAssembly(null);
        }
    }

    /**
     * A load-more at the list's end and then a pull-down refresh (a drag; the spinner's end is
     * called as drawing would), each failing as with no network: the refresh spinner stops.
     */
    public static void failOffline(RecyclerView list) {
        offline(() -> {
            list.scrollBy(0, 1_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        });
        offline(() -> pullDown(list));
        assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
    }

    /** Scrolls the list to its top and drags it down, as a pull-down refresh. */
    public static void pullDown(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ViewGroup layout = (ViewGroup) list.getParent();
        while (!(layout instanceof SwipeRefreshLayout)) {
            layout = (ViewGroup) layout.getParent();
        }
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 1000; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 1000, 0));
        // The spinner's animation runs here, but the end that starts the refresh is the view's own
        // callback, which the platform calls from drawing: it is called as drawing would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(layout, "mCircleView"), "onAnimationEnd");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds (work posted by other threads), or fails. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
