package store.zootopia.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import store.zootopia.app.R;
import store.zootopia.app.TestBackend;
import store.zootopia.app.activity.MainActivity;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.SPUtil;

/**
 * Shared steps of the browsing tests: users, companies, projects and products made through the
 * app's API and the backend's operator calls, and screens started, clicked and scrolled.
 */
abstract class BrowseBase {

    private static int serial;
    protected BackendServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUpBackend() {
        server = TestBackend.start();
        AppUserInfo.getInstance().clearInfo();
        ReflectionHelpers.setStaticField(HelpUtils.class, "lastClickTime", 0L);
    }

    /** Screens left registered on the EventBus would answer the next test's events. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    static void logout() {
        AppUserInfo.getInstance().clearInfo();
    }

    /** The start screen with the privacy terms already agreed to, on its home page. */
    MainActivity startMain() {
        SPUtil.saveData(RuntimeEnvironment.getApplication(), MainActivity.PRIVACY_AGREED, true);
        return start(MainActivity.class, intent(MainActivity.class));
    }

    static String tag() {
        return "T" + (System.nanoTime() / 1000 % 1000000) + (serial++);
    }

    static String phone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + serial++) % 100000000);
    }

    /** A new user whose company of the type (1 supplier, 2 owner) the platform approved. */
    UserInfo company(int type, String name) {
        String phone = phone();
        TestBackend.login(phone);
        Map<String, Object> map = new HashMap<>();
        map.put("companyName", name);
        map.put("companyType", type);
        map.put("companySummary", name + "简介");
        map.put("city", "杭州市");
        map.put("contactUser", "张三");
        map.put("phoneNumber", phone);
        map.put("adminAccount", "admin" + phone);
        map.put("applyUserName", "张三");
        map.put("certificateImgUrl", "cert.png");
        map.put("companyImgUrl", "shop.png");
        map.put("isTaxplayer", 1);
        if (type == 1) {
            map.put("operating", new String[]{"1"});
        }
        ok(NetTool.getApi().createCompany(TestBackend.json(map)).blockingFirst());
        server.auditCompany(TestBackend.reloadUser().companyId, true, null);
        return TestBackend.reloadUser();
    }

    /** The current (owner) user's project with its materials approved and open for offers. */
    String project(String name, String... materials) {
        Map<String, Object> map = new HashMap<>();
        map.put("projectName", name);
        map.put("projectSummary", name + "概况");
        map.put("city", "杭州市");
        map.put("contractStartTime", "2024-01-01");
        map.put("contractEndTime", "2030-12-31");
        map.put("contractMoneySum", "1000000");
        map.put("materialRate", 60);
        map.put("manRate", 40);
        map.put("status", 1);
        map.put("projectPersonList", new ArrayList<>());
        String projectId = id(ok(NetTool.getApi().createProject(TestBackend.json(map)).blockingFirst()), "projectId");
        for (String material : materials) {
            String[] parts = material.split("\\|");
            Map<String, Object> item = new HashMap<>();
            item.put("projectId", projectId);
            item.put("productName", parts[0]);
            item.put("expectNum", "10");
            item.put("endTime", "30");
            item.put("unit", "吨");
            item.put("category1", "1");
            item.put("category2", "11");
            if (parts.length > 1) {
                item.put("attachmentUrl", parts[1]);
            }
            String detailId = id(ok(NetTool.getApi().addToList(TestBackend.json(item)).blockingFirst()), "detailId");
            Map<String, Object> approve = new HashMap<>();
            approve.put("detailId", detailId);
            approve.put("status", 3);
            ok(NetTool.getApi().approveProjectMaterials(TestBackend.json(approve)).blockingFirst());
        }
        return projectId;
    }

    String product(String companyId, String name) {
        JSONObject p = new JSONObject();
        p.put("productName", name);
        p.put("productSummary", name + "说明");
        p.put("category1", "1");
        p.put("category2", "11");
        p.put("unit", "吨");
        p.put("productMinPrice", "3500");
        p.put("productMaxPrice", "3800");
        p.put("productInformationPrice", "3600");
        p.put("productCoverImg", "cover.png");
        p.put("productImg", "a.png,b.png");
        p.put("productMemo", "<p>" + name + "</p>");
        return server.addProduct(companyId, p);
    }

    private static BaseResponse<?> ok(BaseResponse<?> response) {
        assertEquals(response.msg, 200, response.code);
        return response;
    }

    private static String id(BaseResponse<?> response, String key) {
        return String.valueOf(((Map<?, ?>) response.data).get(key));
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The next screen the app started, checked to be of the type. */
    static Intent next(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap as the user makes it, after the double-tap guard's interval. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(view.performClick());
        idle();
    }

    /** Runs the main looper through the next frames, so that lists lay out what they got. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The row at the position, scrolled into view. A list that reaches its end asks for the next
     * page within the layout pass (the backend answers at once here), so the rows are laid out
     * again until the row is in place.
     */
    static View row(RecyclerView list, int position) {
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(position);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + position);
    }

    /** Scrolls the list to its end, where the refresh layout asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        idle();
        list.scrollBy(0, 1000000);
        idle();
    }

    /** Types the key into the search field and presses Enter. */
    static void search(Activity activity, String key) {
        EditText et = activity.findViewById(R.id.et_key);
        et.setText(key);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }
}
