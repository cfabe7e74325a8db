/*
 * Exercises MainActivity under Robolectric: the privacy prompt on first run, tab switching, logout
 * after an unauthorized reply or from the Mine page, replies that arrive after the screen is
 * destroyed, and a push intent reaching the message service. setUp restarts TestBackend and clears
 * the shared login, the application's cached home data and the static click-time guard, so each
 * test starts from the same state. startAgreed saves the privacy flag before building the
 * activity, so the pages appear without the prompt. Tests that swap RxJava hooks or schedulers
 * undo them in finally blocks.
 */
package store.zootopia.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import store.zootopia.app.R;
import store.zootopia.app.TestBackend;
import store.zootopia.app.activity.fragment.AddGroupFragment;
import store.zootopia.app.activity.fragment.HomeFragment;
import store.zootopia.app.activity.fragment.MineFragment;
import store.zootopia.app.activity.fragment.ShopFragment;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.component.MyMessageIntentService;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.SPUtil;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application Robolectric created; its homeData and homeListData fields are reset in setUp
     * so one test's cached home content cannot reach the next.
     */
    private MainApplication app;

    @Before
    public void setUp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        TestBackend.start();
        AppUserInfo.getInstance().clearInfo();
        app.homeData = null;
        app.homeListData.clear();
        // HelpUtils keeps the last tap time in a static field, so a value left by an earlier test
        // could make the first taps here count as double taps.
        ReflectionHelpers.setStaticField(HelpUtils.class, "lastClickTime", 0L);
    }

    private MainActivity startAgreed() {
        // With the flag saved before setup(), the activity builds its pages at once instead of
        // waiting on the privacy dialog.
        SPUtil.saveData(app, MainActivity.PRIVACY_AGREED, true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstRunAsksForPrivacyThenShowsHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Until the user agrees, page 0 has not been created, so getPage returns null.
        assertNull(activity.getPage(0));

        // Declining once does not close the app; it opens a second dialog, which offers agree and
        // exit.
        privacy.findViewById(R.id.tv_disagree).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        second.findViewById(R.id.tv_agree).performClick();

        assertEquals(true, SPUtil.getData(app, MainActivity.PRIVACY_AGREED, false));
        HomeFragment home = (HomeFragment) activity.getPage(0);
        RecyclerView list = home.getView().findViewById(R.id.rc_list);
        // More than one adapter item means the home list received content from the backend, not
        // only a single item.
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void declinedTwiceLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        // On the second dialog, the exit choice finishes the activity instead of showing the
        // pages.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedSessionIsRestoredAndUnauthorizedReplyLogsOut() {
        TestBackend.login("13700000001");
        // Running onCreate again makes the application read the session that login saved, as on a
        // cold start; the assertion below checks that it restored the login.
        app.onCreate();
        assertTrue(AppUserInfo.getInstance().isLogin());
        MainActivity activity = startAgreed();
        activity.selectTab(3);
        assertTrue(activity.getPage(3) instanceof MineFragment);

        // A token the backend does not accept makes the next call come back unauthorized;
        // blockingFirst waits for that reply on this thread.
        AppUserInfo.getInstance().token = "expired";
        NetTool.getApi().getUserIfo().blockingFirst();

        assertFalse(AppUserInfo.getInstance().isLogin());
        assertEquals("", SPUtil.getData(app, "USER", ""));
        // Logging out drops the Mine page (page 3) and brings back the home page.
        assertNull(activity.getPage(3));
        assertTrue(activity.getPage(0).isVisible());
    }

    /**
     * The Work page's own reload and the tab's reload both get 401, in the order a device sees
     * them: each logout event ahead of its reply on the main queue.
     */
    @Test
    public void unauthorizedReplyWhileWorkLoadsLogsOutWithoutCrash() throws Exception {
        TestBackend.login("13700000004");
        MainActivity activity = startAgreed();
        AppUserInfo.getInstance().token = "expired";
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            // Requests run on one extra thread, so replies come back off the main thread as they
            // would on a device.
            RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
            // Clearing the handler restores the default main-thread scheduler, so replies are
            // posted to the main looper instead of running inline.
            RxAndroidPlugins.setMainThreadSchedulerHandler(null);
            activity.findViewById(R.id.tv_tab_work).performClick();
            // Waiting on an empty task queued behind the requests makes sure every request on the
            // single thread has finished; idle then runs the posted logout events and replies in
            // the order they were queued.
            io.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Shuts down the extra thread; TestBackend.start afterwards resets the backend for the
            // checks below.
            io.shutdown();
            TestBackend.start();
        }
        assertFalse(AppUserInfo.getInstance().isLogin());
        assertTrue(activity.getPage(0).isVisible());
        // No AddGroupFragment may remain once the logout has shown the home page.
        assertFalse(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AddGroupFragment));
        // Logged out, the Work tab sends the user to LoginByCodeActivity instead of opening a
        // page.
        activity.findViewById(R.id.tv_tab_work).performClick();
        assertEquals(LoginByCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Home with its header cached and no rows cached, then a load-more and a pull-down refresh
     * without network: the progress dialog and both indicators end.
     */
    @Test
    public void homeEndsItsIndicatorsWhenTheListLoadsOrFails() {
        // Only the header is cached before launch; homeListData was cleared in setUp, so the page
        // must load its rows itself.
        app.homeData = NetTool.getApi().getHomeIndex().blockingFirst().data;
        MainActivity activity = startAgreed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        SmartRefreshLayout refresh = activity.getPage(0).getView().findViewById(R.id.refresh);
        RecyclerView list = activity.getPage(0).getView().findViewById(R.id.rc_list);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling a million pixels reaches the end of the list and asks for the next page while
        // the network is down; the failure must clear the layout's loadingMore field.
        TestBackend.offline(() -> list.scrollBy(0, 1_000_000));
        assertFalse((Boolean) ReflectionHelpers.getField(refresh, "loadingMore"));
        refresh.setRefreshing(true);
        // The refresh listener is read from the layout's mListener field and called directly,
        // offline, after the indicator has been switched on.
        TestBackend.offline(() -> ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh());
        assertFalse(refresh.isRefreshing());
    }

    /**
     * Replies that arrive after the main screen is gone reach none of its pages: home, shop, the
     * company page (its reload and a give-up) and both workbenches, the first replaced by the second.
     */
    @Test
    public void repliesAfterTheScreenClosedReachNoPage() {
        TestBackend.login("13700000005");
        // Empties the shared static list of operating categories before the pages are built.
        MainApplication.operating.clear();
        UserInfo user = AppUserInfo.getInstance().userInfo;
        PublishSubject<Object> held = PublishSubject.create();
        // While this hook is set, every Observable assembled is replaced by the same subject, so
        // no request leaves and each page's subscriber waits on held.
        RxJavaPlugins.setOnObservableAssembly(o -> held);
        ActivityController<MainActivity> main;
        try {
            SPUtil.saveData(app, MainActivity.PRIVACY_AGREED, true);
            main = Robolectric.buildActivity(MainActivity.class).setup();
            main.get().selectTab(1);
            main.get().selectTab(2);
            // Tapping give-up on the company page and confirming with bt_right starts one more
            // request that waits on held.
            main.get().getPage(2).getView().findViewById(R.id.tv_give_up).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // An approved user with a company makes tab 2 show a workbench; companyType 2 and then
            // 1 builds one workbench and then replaces it with the other.
            user.auditStatus = 1;
            user.companyId = "1";
            user.companyType = 2;
            main.get().selectTab(2);
            user.companyType = 1;
            main.get().selectTab(2);
        } finally {
            // Removed in finally so that later code builds real observables again.
            RxJavaPlugins.setOnObservableAssembly(null);
        }
        // The activity is destroyed before any reply is released.
        main.pause().stop().destroy();
        BaseResponse<Object> ok = new BaseResponse<>();
        ok.code = 200;
        ok.data = new ArrayList<>();
        // One successful reply with an empty list, then an error, go to every subscriber still
        // attached; the test passes if neither reaches a destroyed page and throws.
        held.onNext(ok);
        held.onError(new java.net.ConnectException("offline"));
    }

    @Test
    public void tabsOpenTheirPages() {
        MainActivity activity = startAgreed();
        activity.findViewById(R.id.tv_tab_shop).performClick();
        ShopFragment shop = (ShopFragment) activity.getPage(1);
        TabLayout tabs = shop.getView().findViewById(R.id.tabs);
        // The shop page has one tab plus one tab per operating category; the next line makes sure
        // the category list was not empty, so the count is meaningful.
        assertEquals(1 + app.operating.size(), tabs.getTabCount());
        assertTrue(app.operating.size() > 0);

        // With no login, the Work tab opens LoginByCodeActivity.
        activity.findViewById(R.id.tv_tab_work).performClick();
        assertEquals(LoginByCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestBackend.login("13700000002");
        // After login, the same tab shows AddGroupFragment as page 2 and hides the shop page.
        activity.findViewById(R.id.tv_tab_work).performClick();
        assertTrue(activity.getPage(2) instanceof AddGroupFragment);
        assertTrue(activity.getPage(2).isVisible());
        assertFalse(activity.getPage(1).isVisible());
    }

    @Test
    public void logOutFromMinePage() {
        TestBackend.login("13700000003");
        MainActivity activity = startAgreed();
        activity.selectTab(3);
        // The logout button on the Mine page clears the login and the saved "USER" entry, as the
        // unauthorized reply does.
        activity.getPage(3).getView().findViewById(R.id.tv_logout).performClick();

        assertFalse(AppUserInfo.getInstance().isLogin());
        assertEquals("", SPUtil.getData(app, "USER", ""));
        assertTrue(activity.getPage(0).isVisible());
    }

    @Test
    public void pushNotificationReachesTheService() {
        // An intent of the push library's notification action aimed at MyMessageIntentService,
        // carrying a title and a summary.
        Intent intent = new Intent(AliyunMessageIntentService.ACTION_NOTIFICATION)
                .setComponent(new ComponentName(app, MyMessageIntentService.class))
                .putExtra(AliyunMessageIntentService.EXTRA_TITLE, "新报价")
                .putExtra(AliyunMessageIntentService.EXTRA_SUMMARY, "有供应商报价");
        // resolveService succeeds only if the manifest declares the service for this intent.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));

        // onHandleIntent is called directly on the created service, on this thread.
        Robolectric.buildService(MyMessageIntentService.class, intent).create().get().onHandleIntent(intent);

        // The service must log both the title and the summary under the tag "receiver".
        assertTrue(ShadowLog.getLogsForTag("receiver").stream()
                .anyMatch(l -> l.msg.contains("新报价") && l.msg.contains("有供应商报价")));
    }
}
