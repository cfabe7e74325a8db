/*
 * Tests the mine tab's account features end to end: each test logs in through the app's own calls,
 * opens MainActivity on tab 3 and reaches a screen by tapping a view and building the activity
 * from the intent that tap started. The results are checked in three places: on the server through
 * the API, in AppUserInfo's in-memory user and in the mine page's views. Every test uses its own
 * phone number, so the users, companies and messages it creates do not meet those of another test
 * on the shared backend. The message test first seeds data through the API, switching
 * AppUserInfo's token between two users.
 */
package store.zootopia.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static store.zootopia.app.TestBackend.json;
import static store.zootopia.app.account.LoginTest.tap;
import static store.zootopia.app.account.LoginTest.type;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.zhihu.matisse.ui.MatisseActivity;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import store.zootopia.app.R;
import store.zootopia.app.TestBackend;
import store.zootopia.app.activity.ContactSTUserActivity;
import store.zootopia.app.activity.MainActivity;
import store.zootopia.app.activity.MsgDetailListActivity;
import store.zootopia.app.activity.UpdatePhoneActivity;
import store.zootopia.app.activity.UserSettingActivity;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.net.Api;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.SPUtil;

/** From the mine page: phone change, profile, feedback, messages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    private BackendServer server;
    private Application app;
    private MainActivity main;
    /**
     * Kept so the message test can drive MainActivity's lifecycle after another screen closes.
     */
    private ActivityController<MainActivity> mainScreen;
    private View mine;

    @Before
    public void setUp() throws Exception {
        // Resets the default EventBus, waits out the click debounce and starts or reuses the
        // backend.
        server = LoginTest.isolate();
        app = RuntimeEnvironment.getApplication();
    }

    /** The main screen logged in (privacy agreed before), on its mine tab. */
    private void openMine(String phone) {
        // Login saves the user under "USER" and in AppUserInfo, so MainActivity starts already
        // logged in.
        TestBackend.login(phone);
        // With the flag saved, no privacy dialog covers the main screen.
        SPUtil.saveData(app, MainActivity.PRIVACY_AGREED, true);
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        main.selectTab(3);
        mine = main.getPage(3).getView();
    }

    /** Taps a view of the main screen and starts the screen it asks for, with its intent. */
    private <T extends Activity> T open(View view, Class<T> screen) {
        tap(view);
        // getNextStartedActivity() takes the intent off the queue; if the tap started nothing it
        // returns null and getComponent() throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the captured intent gives the screen exactly the extras the mine page
        // sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static UserInfo serverUser() {
        // Reads the user from the server with the current token, not the app's cached copy.
        return NetTool.getApi().getUserIfo().blockingFirst().data;
    }

    @Test
    public void changePhoneOnServerAndInApp() {
        openMine("13900000711");
        UpdatePhoneActivity a = open(mine.findViewById(R.id.ll_update_phone), UpdatePhoneActivity.class);
        type(a, R.id.et_phone, "13900000712");
        // The backend records the code it sends, so the test reads it instead of receiving an SMS.
        tap(a, R.id.rl_get_code);
        String code = server.lastSmsCode("13900000712");
        tap(a, R.id.rl_get_code); // while the countdown runs: no new code
        type(a, R.id.et_code, code);
        tap(a, R.id.tv_login);

        // The screen closes itself only after the change succeeds.
        assertTrue(a.isFinishing());
        assertEquals("13900000712", serverUser().phonenumber);
        assertEquals("13900000712", AppUserInfo.getInstance().userInfo.phonenumber);
        assertEquals("13900000712", text(mine, R.id.tv_phone));
    }

    @Test
    public void profileNicknameAndAvatar() throws Exception {
        openMine("13900000721");
        // Android 13 and later still ask the user for these storage permissions only up to target 32.
        assertEquals(32, app.getApplicationInfo().targetSdkVersion);
        // Granted up front so tapping the avatar opens the picker without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserSettingActivity a = open(mine.findViewById(R.id.ll_user_setting), UserSettingActivity.class);
        tap(a, R.id.iv_head);
        // Taking the started-for-result intent also removes it, so the next check sees only later
        // starts.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The photo sits in its own directory, so the compressed copy found later can only come
        // from this upload.
        File photo = photo(new File(app.getFilesDir(), "pick"));
        // The result extra has the shape the picker returns: a list holding one file path.
        Intent picked = new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH,
                new ArrayList<>(Collections.singletonList(photo.getPath())));
        // Kept to tell the upload's progress dialog apart from anything shown before.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // Compression and upload run on their own threads; the upload's progress dialog closes last.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && !ShadowDialog.getLatestDialog().isShowing());
        // The nickname is typed after the upload, so the submit sends the new name and the
        // uploaded avatar together.
        type(a, R.id.et_nick_name, "七号用户");
        tap(a, R.id.tv_submit);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        UserInfo onServer = serverUser();
        assertEquals("七号用户", onServer.nickName);
        assertEquals("七号用户", AppUserInfo.getInstance().userInfo.nickName);
        // The app's copy must carry the same avatar key the server stored.
        assertEquals(onServer.avatar, AppUserInfo.getInstance().userInfo.avatar);
        // Exactly one file with the compressor's prefix, and smaller than the source, shows that
        // compression ran once.
        File[] compressed = photo.getParentFile().listFiles((dir, name) -> name.startsWith("luban_"));
        assertEquals(1, compressed.length);
        assertTrue(compressed[0].length() < photo.length());
        // Downloading the stored avatar and matching its length to the compressed file shows that
        // the compressed copy was uploaded, not the original.
        try (Response image = new OkHttpClient().newCall(
                new Request.Builder().url(NetTool.img_url + onServer.avatar).build()).execute()) {
            assertEquals(compressed[0].length(), image.body().bytes().length);
        }
    }

    /** A noisy picture, big enough that Luban compresses it. */
    private static File photo(File dir) throws Exception {
        dir.mkdirs();
        // 1200 by 900 makes 1,080,000 pixels, filled one by one below.
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[1200 * 900];
        // A fixed seed gives the same picture, and so the same file sizes, on every run.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is forced opaque and the 24 colour bits are random; noise like this compresses
            // badly, so the JPEG stays large.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        bitmap.setPixels(pixels, 0, 1200, 0, 0, 1200, 900);
        File file = new File(dir, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    @Test
    public void feedbackReachesTheServer() {
        openMine("13900000731");
        ContactSTUserActivity a = open(mine.findViewById(R.id.ll_contact), ContactSTUserActivity.class);
        // The backend keeps feedback from all tests, so the check counts from the size before this
        // test.
        int before = server.feedback().size();
        // Submitting with no text must show a toast, keep the screen open and send nothing.
        tap(a, R.id.tv_submit);
        assertEquals("请输入您的意见反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(before, server.feedback().size());

        // The spaces around the text must be trimmed before sending, as the content check below
        // expects.
        type(a, R.id.et_msg, "  希望增加夜间模式 ");
        tap(a, R.id.tv_type_3);
        tap(a, R.id.tv_submit);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        List<JSONObject> sent = server.feedback();
        assertEquals(before + 1, sent.size());
        // The new entry is appended, so it sits at the old size's index.
        assertEquals("希望增加夜间模式", sent.get(before).getString("content"));
        assertEquals("3", sent.get(before).getString("feedbackType"));
    }

    @Test
    public void messageCategoriesWithUnreadCountsAndPagedDetails() {
        ownerWithMessages("13900000741", "13900000742");
        openMine("13900000741");
        RecyclerView categories = mine.findViewById(R.id.rv_msg_list);
        // Runs the posted work so the category list lays out its rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, categories.getAdapter().getItemCount());
        View bids = categories.getChildAt(0);
        View audits = categories.getChildAt(1);
        assertEquals("报价通知", text(bids, R.id.tv_title));
        // One bid gives one unread message in the bid category.
        assertEquals("1", text(bids, R.id.tv_no_read_count));
        assertEquals("审核通知", text(audits, R.id.tv_title));
        // Twelve unread audit messages: the owner's certification and the 11 approvals, one
        // message each.
        assertEquals("12", text(audits, R.id.tv_no_read_count));

        MsgDetailListActivity list = open(audits.findViewById(R.id.rl_msg), MsgDetailListActivity.class);
        assertEquals("审核通知", text(list.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView messages = list.findViewById(R.id.rv_list);
        // The first page holds 10 of the 12 messages; scrolling to the end loads the last 2.
        assertEquals(10, messages.getAdapter().getItemCount());
        messages.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, messages.getAdapter().getItemCount());
        // Loading the list marked its messages read on the server: a 20-item page from the API
        // finds none unread.
        assertEquals(0, NetTool.getApi().getMsgList("6", 1, 20).blockingFirst().data.stream()
                .filter(m -> m.isread == 0).count());

        // The mine page still shows the old total of 1 + 12 = 13, because nothing has refreshed it
        // yet.
        assertEquals("13", text(mine, R.id.tv_no_read_count));
        list.finish();
        // Taking the main screen through restart and resume makes it fetch the counts again,
        // leaving only the bid's 1.
        mainScreen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(mine, R.id.tv_no_read_count));
        // A category at zero unread hides its count.
        assertEquals(View.GONE, categories.getChildAt(1).findViewById(R.id.tv_no_read_count).getVisibility());
    }

    /**
     * What other users and the platform do: a supplier and the owner certified, the owner's
     * project with 11 approved materials, and a bid on one, each leaving the owner a message.
     */
    private void ownerWithMessages(String owner, String supplier) {
        // Each call sends whatever token AppUserInfo holds when it runs, so the token switches
        // decide which user acts.
        Api api = NetTool.getApi();
        TestBackend.login(supplier);
        certify(supplier, 1);
        // Saved before the owner's login replaces the token.
        String supplierToken = AppUserInfo.getInstance().token;
        TestBackend.login(owner);
        certify(owner, 2);
        String ownerToken = AppUserInfo.getInstance().token;
        Map<?, ?> project = (Map<?, ?>) ok(api.createProject(json(map("projectName", "七号楼",
                "contractMoneySum", "1000")))).data;
        String detailId = null;
        // Eleven materials are added and approved one by one; detailId keeps the last one for the
        // bid.
        for (int i = 0; i < 11; i++) {
            Map<?, ?> detail = (Map<?, ?>) ok(api.addToList(json(map("projectId", project.get("projectId"),
                    "productName", "钢筋" + i, "expectNum", "5", "endTime", "7")))).data;
            detailId = (String) detail.get("detailId");
            ok(api.approveProjectMaterials(json(map("detailId", detailId, "status", "3"))));
        }
        AppUserInfo.getInstance().token = supplierToken;
        ok(api.offerProjectMaterials(json(map("detailId", detailId, "bidMoney", "12", "contactName", "王工",
                "contactPhone", supplier))));
        AppUserInfo.getInstance().token = ownerToken;
        TestBackend.reloadUser();
    }

    private void certify(String phone, int companyType) {
        String name = "七号" + phone;
        // The company name is unique per phone, so the audit below finds this test's company by
        // name.
        ok(NetTool.getApi().createCompany(json(map("companyName", name, "companyType", companyType,
                "adminAccount", "admin" + phone, "applyUserName", "张三", "contactUser", "张三",
                "phoneNumber", phone, "certificateImgUrl", "cert.jpg", "companyImgUrl", "shop.jpg",
                "operating", Collections.singletonList(map("categoryId", "1"))))));
        // Approves the company on the backend, as the platform would.
        server.auditCompany(name, true, null);
    }

    /**
     * Takes key-value pairs: even indexes are String keys, odd ones their values; an odd count
     * throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static BaseResponse ok(Observable<BaseResponse> call) {
        // Rx runs in place, so blockingFirst() returns the server's reply at once; on failure the
        // assertion message is the server's msg.
        BaseResponse reply = call.blockingFirst();
        assertTrue(reply.msg, reply.isSuccess());
        return reply;
    }
}
