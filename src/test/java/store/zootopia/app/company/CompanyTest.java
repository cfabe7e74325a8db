/*
 * Drives company membership through its screens and the backend API. It covers creating a supplier
 * or owner company field by field, and a submission refused for a taken name or a pending request.
 * It also covers audit approval and rejection, giving up a pending company, joining an approved
 * company found by name, and paged member lists. Users are logged in through TestBackend with
 * fresh phone numbers. Companies are often created through the API, and the operator's audit
 * decision is set on the backend server, before the Work tab (page 2 of MainActivity) is read.
 * Helpers at the end turn screen starts, taps and main-thread waits into single calls.
 */
package store.zootopia.app.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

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
import store.zootopia.app.activity.CreateGroupActivity;
import store.zootopia.app.activity.CreateGroupDetailActivity;
import store.zootopia.app.activity.GroupListActivity;
import store.zootopia.app.activity.JoinGroupActivity;
import store.zootopia.app.activity.MainActivity;
import store.zootopia.app.activity.OperatingListActivity;
import store.zootopia.app.activity.UserListActivity;
import store.zootopia.app.activity.fragment.AddGroupFragment;
import store.zootopia.app.activity.fragment.WorkOwnerFragment;
import store.zootopia.app.activity.fragment.WorkSupplierFragment;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.CompanyInfoResp;
import store.zootopia.app.bean.OperatingItem;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.SPUtil;

/** Company screens: create, audit outcome, give up, join, members. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

    /**
     * Seeded from the clock so each run starts at a different number. Each incrementAndGet yields
     * a fresh value for phones, company names, admin accounts and file names.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 10_000_000L);
    /**
     * Base64 image bytes, written to the upload files and compared with what the image host
     * returns.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Stores the privacy consent flag and grants storage and camera permissions before any
        // screen starts.
        SPUtil.saveData(RuntimeEnvironment.getApplication(), MainActivity.PRIVACY_AGREED, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void createAsSupplierAndAsOwner() throws Exception {
        createThroughScreens(1);
        createThroughScreens(2);
    }

    private void createThroughScreens(int type) throws Exception {
        String phone = phone();
        TestBackend.login(phone);
        MainActivity main = work();
        // Page 2 is the Work tab; for a user without a company it is AddGroupFragment.
        AddGroupFragment page = (AddGroupFragment) main.getPage(2);
        click(page.getView().findViewById(R.id.rl_crate_group));
        CreateGroupActivity choose = next(main, CreateGroupActivity.class);
        click(choose.findViewById(type == 1 ? R.id.rl_supplier : R.id.rl_owner));
        CreateGroupDetailActivity d = next(choose, CreateGroupDetailActivity.class);
        // The business scope row appears only on the supplier form.
        assertEquals(type == 1 ? View.VISIBLE : View.GONE, d.findViewById(R.id.rl_operating).getVisibility());

        String name = "测试建材" + SEQ.incrementAndGet() + "有限公司";
        TextView submit = fillForm(d, type, name, phone);
        click(submit);
        // After creation the button reads 确定, step three shows, and the type chooser is already
        // finishing.
        assertEquals("确定", submit.getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_step_step_3).getVisibility());
        assertTrue(choose.isFinishing());

        // Back on Work: the pending panel names the company.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_msg).getVisibility());
        assertTrue(text(page.getView(), R.id.tv_msg).contains(name));
        UserInfo user = TestBackend.reloadUser();
        // A creation request is audit type 1 with status 0 while it awaits the operator.
        assertEquals(0, user.auditStatus);
        assertEquals(1, user.auditType);
        CompanyInfoResp c = NetTool.getApi().getCompanyInfo(user.companyId).blockingFirst().data;
        assertEquals(name, c.companyName);
        assertEquals(String.valueOf(type), c.companyType);
        assertEquals("1", c.isTaxplayer);
        assertEquals("北京市", c.city);
        // Both uploaded images are fetched from the image host by key and must match the bytes
        // that were written.
        for (String key : new String[]{c.certificateImgUrl, c.companyImgUrl}) {
            try (okhttp3.Response img = new okhttp3.OkHttpClient().newCall(
                    new okhttp3.Request.Builder().url(NetTool.img_url + key).build()).execute()) {
                assertTrue(Arrays.equals(Base64.decode(PNG, Base64.DEFAULT), img.body().bytes()));
            }
        }
        // Only a supplier sends a business scope, one picked item. An owner sends none.
        assertEquals(type == 1 ? 1 : 0, c.operating.size());
    }

    /**
     * Fills the form through its checks, each missing field refused with its toast, the check
     * call in between; leaves it ready for the create call.
     */
    private static TextView fillForm(CreateGroupDetailActivity d, int type, String name, String phone) {
        // Each step pairs the toast the next refused submit must show with the action that fills
        // that gap. Order matters: the supplier-only scope step sits after the summary.
        List<Object[]> steps = new ArrayList<>();
        steps.add(new Object[]{"请输入企业全称", (Runnable) () -> set(d, R.id.et_company_name, name)});
        steps.add(new Object[]{"请输入企业简介", (Runnable) () -> set(d, R.id.et_company_summary, "钢材供应")});
        if (type == 1) {
            steps.add(new Object[]{"请选择经营范围", (Runnable) () -> pickOperating(d)});
        }
        // The admin account is refused twice, first for being too short and then for being all
        // digits. "ab1" gives the length toast, "12345" the digits toast, and "adm" + phone
        // passes.
        steps.add(new Object[]{"请输入管理员帐号", (Runnable) () -> set(d, R.id.et_adminAccount, "ab1")});
        steps.add(new Object[]{"请输入至少5个字符", (Runnable) () -> set(d, R.id.et_adminAccount, "12345")});
        steps.add(new Object[]{"管理员账号不能为纯数字", (Runnable) () -> set(d, R.id.et_adminAccount, "adm" + phone)});
        steps.add(new Object[]{"请输入真实姓名", (Runnable) () -> set(d, R.id.et_applyUserName, "张三")});
        steps.add(new Object[]{"请输入负责人姓名", (Runnable) () -> set(d, R.id.et_contact_user, "李四")});
        steps.add(new Object[]{"请输入负责人电话", (Runnable) () -> set(d, R.id.et_phone_number, "1234")});
        steps.add(new Object[]{"请输入有效的负责人电话", (Runnable) () -> set(d, R.id.et_phone_number, phone)});
        steps.add(new Object[]{"请选择企业所在地", (Runnable) () -> pickCity(d)});
        steps.add(new Object[]{"请输入详细地址", (Runnable) () -> set(d, R.id.et_address, "中山路1号")});
        steps.add(new Object[]{"请选择是否为一般纳税人", (Runnable) () -> pickTax(d)});
        steps.add(new Object[]{"请上传营业执照照片", (Runnable) () -> upload(d, R.id.iv_img_1, R.id.rl_img_1)});
        steps.add(new Object[]{"请上传公司照片", (Runnable) () -> upload(d, R.id.iv_img_2, R.id.rl_img_2)});
        TextView submit = d.findViewById(R.id.tv_submit);
        for (Object[] step : steps) {
            click(submit);
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            ((Runnable) step[1]).run();
            // After the tax choice a further submit runs the check call. It succeeds and turns the
            // button into 提交审核, so the image steps come next.
            if (step[0].equals("请选择是否为一般纳税人")) {
                click(submit); // the check call passes: on to the images
                assertEquals("提交审核", submit.getText().toString());
            }
        }
        return submit;
    }

    @Test
    public void nameTakenMeanwhileShowsTipsAndGoesBackToStepOne() {
        String phone = phone();
        TestBackend.login(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupDetailActivity.class).putExtra("TYPE", 2);
        CreateGroupDetailActivity d = Robolectric.buildActivity(CreateGroupDetailActivity.class, intent).setup().get();
        String name = "抢注建材" + SEQ.incrementAndGet() + "有限公司";
        TextView submit = fillForm(d, 2, name, phone);
        // Another user registers the same name through the API before the first user submits. The
        // original user is then logged back in.
        TestBackend.login(phone());
        createByApi(2, name);
        TestBackend.login(phone);
        click(submit);
        Fragment tips = d.getSupportFragmentManager().findFragmentByTag("TipsDialog");
        // The tips dialog is a DialogFragment, so its views are read from the dialog window's
        // decor view.
        View dialog = ((DialogFragment) tips).getDialog().getWindow().getDecorView();
        assertEquals("企业名称已被注册", text(dialog, R.id.tv_msg));
        click(dialog.findViewById(R.id.tv_ok));
        // Confirming the tip sends the form back to step one with its next button.
        assertEquals("下一步", submit.getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.view_step_step_1).getVisibility());
    }

    @Test
    public void otherRefusalOfTheSubmissionIsShown() {
        String phone = phone();
        TestBackend.login(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupDetailActivity.class).putExtra("TYPE", 2);
        CreateGroupDetailActivity d = Robolectric.buildActivity(CreateGroupDetailActivity.class, intent).setup().get();
        TextView submit = fillForm(d, 2, "另申建材" + SEQ.incrementAndGet() + "有限公司", phone);
        Map<String, Object> body = new HashMap<>();
        // Company 101 is taken as an existing company to request joining. That request is pending
        // when the creation is submitted.
        body.put("companyId", "101"); // meanwhile a request to join a company
        assertTrue(NetTool.getApi().addCompany(TestBackend.json(body)).blockingFirst().isSuccess());
        click(submit);
        assertEquals("您已有待审核的申请", ShadowToast.getTextOfLatestToast());
        // The refusal shows as a toast and the button stays on 提交审核, so the user can submit again.
        assertEquals("提交审核", submit.getText().toString());
    }

    @Test
    public void approvalShowsTheWorkbenchOfTheCompanyType() {
        // Type 1 is supplier and type 2 owner. Each loop iteration uses a fresh user.
        for (int type = 1; type <= 2; type++) {
            TestBackend.login(phone());
            String name = createByApi(type);
            MainActivity main = work();
            assertTrue(main.getPage(2) instanceof AddGroupFragment);
            server.auditCompany(name, true, "");
            // Leaving and re-entering the Work tab makes it show the workbench for the now
            // approved company.
            main.findViewById(R.id.tv_tab_home).performClick();
            main.findViewById(R.id.tv_tab_work).performClick();
            assertEquals(type == 2 ? WorkOwnerFragment.class : WorkSupplierFragment.class, main.getPage(2).getClass());
        }
    }

    @Test
    public void rejectionShowsReasonAndResubmitsFilledForm() {
        TestBackend.login(phone());
        String name = createByApi(1);
        server.auditCompany(name, false, "执照不清晰");
        MainActivity main = work();
        View page = main.getPage(2).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_reject).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_msg).getVisibility());
        // The rejection panel replaces the pending message and shows the operator's reason after a
        // fixed prefix.
        assertEquals("驳回原因为：\n执照不清晰", text(page, R.id.tv_reject_msg));

        click(page.findViewById(R.id.tv_re_auth));
        CreateGroupDetailActivity d = next(main, CreateGroupDetailActivity.class);
        // Re-auth opens the form already filled from the rejected submission: name, scope, city
        // and tax choice.
        assertEquals(name, text(d.getWindow().getDecorView(), R.id.et_company_name));
        assertFalse(text(d.getWindow().getDecorView(), R.id.tv_operating).isEmpty());
        assertEquals("北京市 北京市 东城区", text(d.getWindow().getDecorView(), R.id.tv_address));
        assertEquals("是", text(d.getWindow().getDecorView(), R.id.tv_taxplayer));
        set(d, R.id.et_company_summary, "资料已更新");
        TextView submit = d.findViewById(R.id.tv_submit);
        // As in fillForm, the first submit runs the check call and the second submits for audit.
        click(submit);
        click(submit);
        assertEquals("确定", submit.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_msg).getVisibility());
        UserInfo user = TestBackend.reloadUser();
        assertEquals(0, user.auditStatus);
        assertEquals("资料已更新", NetTool.getApi().getCompanyInfo(user.companyId).blockingFirst().data.companySummary);
    }

    @Test
    public void givingUpDeletesThePendingCompany() {
        TestBackend.login(phone());
        createByApi(2);
        String companyId = TestBackend.reloadUser().companyId;
        MainActivity main = work();
        View page = main.getPage(2).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_msg).getVisibility());
        click(page.findViewById(R.id.tv_give_up));
        // Giving up asks for confirmation, and the test taps 确定 in that dialog.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.ll_msg).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_reject).getVisibility());
        // Audit status -1 is what the user carries with no company request. The deleted company's
        // info call no longer succeeds.
        assertEquals(-1, TestBackend.reloadUser().auditStatus);
        assertFalse(NetTool.getApi().getCompanyInfo(companyId).blockingFirst().isSuccess());
    }

    @Test
    public void joinFindsCompaniesByNameAndSendsTheRequest() {
        String key = "联合" + SEQ.incrementAndGet();
        TestBackend.login(phone());
        // Two approved companies, each by its own user, both contain the key, so the search finds
        // exactly two.
        String name = approvedCompany(key + "钢构有限公司", 1);
        TestBackend.login(phone());
        approvedCompany("其他" + key + "建设集团", 2);
        TestBackend.login(phone());
        MainActivity main = work();
        AddGroupFragment page = (AddGroupFragment) main.getPage(2);
        click(page.getView().findViewById(R.id.rl_add_group));
        GroupListActivity list = next(main, GroupListActivity.class);
        set(list, R.id.et_key, key);
        click(list.findViewById(R.id.tv_search));
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row order is not fixed, so the row holding the supplier company is picked by name.
        View row = text(rv.getChildAt(0), R.id.tv_name).equals(name) ? rv.getChildAt(0) : rv.getChildAt(1);
        TextView tvName = row.findViewById(R.id.tv_name);
        assertEquals(name, tvName.getText().toString());
        Spanned marked = (Spanned) tvName.getText();
        // The key is marked by a single colour span covering exactly the matched text.
        ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(key, marked.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());

        click(row.findViewById(R.id.rl_join));
        JoinGroupActivity join = next(list, JoinGroupActivity.class);
        assertEquals(name, text(join.getWindow().getDecorView(), R.id.tv_name));
        click(join.findViewById(R.id.tv_join));
        assertTrue(join.isFinishing());
        // Sending the join request finishes both the join screen and the search list.
        assertTrue(list.isFinishing());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_msg).getVisibility());
        String msg = text(page.getView(), R.id.tv_msg);
        assertTrue(msg, msg.contains("加入企业") && msg.contains(name));
        UserInfo user = TestBackend.reloadUser();
        // A join request is audit type 2, unlike type 1 for creating a company.
        assertEquals(2, user.auditType);
        assertEquals(0, user.auditStatus);
    }

    @Test
    public void membersListsStaffPagedAndProjectPeople() {
        String owner = phone();
        TestBackend.login(owner);
        String name = approvedCompany("成员" + SEQ.incrementAndGet() + "有限公司", 2);
        String companyId = TestBackend.reloadUser().companyId;
        String member = null;
        List<Object> persons = new ArrayList<>();
        // Ten users each request to join the company and are approved. Each userId is kept as a
        // type 2 project person for later, and member ends as the last of them.
        for (int i = 0; i < 10; i++) {
            member = phone();
            TestBackend.login(member);
            Map<String, Object> body = new HashMap<>();
            body.put("companyId", companyId);
            assertTrue(NetTool.getApi().addCompany(TestBackend.json(body)).blockingFirst().isSuccess());
            server.auditJoin(member, true, "");
            Map<String, Object> person = new HashMap<>();
            person.put("userId", TestBackend.reloadUser().userId);
            person.put("personType", 2);
            persons.add(person);
        }
        TestBackend.login(owner);
        MainActivity main = work();
        click(main.getPage(2).getView().findViewById(R.id.ll_users));
        UserListActivity users = next(main, UserListActivity.class);
        assertEquals("成员", text(users.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rv = users.findViewById(R.id.rv_list);
        // Staff come ten to a page: ten members and the owner make eleven, so one is left for page
        // two.
        assertEquals(10, rv.getAdapter().getItemCount());
        TestBackend.failOffline(rv);
        rv.scrollBy(0, 100_000);
        idle();
        // The count is unchanged after TestBackend.failOffline. The large scroll then loads page
        // two with the remaining person.
        assertEquals(11, rv.getAdapter().getItemCount());

        Map<String, Object> project = new HashMap<>();
        project.put("projectName", "项目" + name);
        project.put("contractMoneySum", "100");
        project.put("projectPersonList", persons);
        Object projectId = ((Map<?, ?>) NetTool.getApi().createProject(TestBackend.json(project)).blockingFirst().data)
                .get("projectId");
        // The same list screen, given a projectId, shows the people of that project instead of
        // company staff.
        Intent intent = new Intent(main, UserListActivity.class).putExtra("projectId", String.valueOf(projectId));
        UserListActivity people = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        idle();
        assertEquals("相关人员", text(people.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView prv = people.findViewById(R.id.rv_list);
        assertEquals(11, prv.getAdapter().getItemCount());
        TestBackend.failOffline(prv);
        prv.scrollBy(0, 100_000);
        idle();
        // Eleven rows: the ten project persons plus the owner.
        assertEquals(11, prv.getAdapter().getItemCount()); // the whole list came at once: no next page
        List<String> phones = new ArrayList<>();
        for (int i = 0; i < prv.getChildCount(); i++) phones.add(text(prv.getChildAt(i), R.id.tv_tel));
        assertTrue(phones.toString(), phones.contains(owner) && phones.contains(member));
    }

    // ------------------------------------------------------------------ helpers

    private static String phone() {
        // "136" plus eight digits of the counter makes an 11-digit phone. For example, SEQ 1234567
        // gives 13601234567.
        return "136" + String.format("%08d", SEQ.incrementAndGet() % 100_000_000L);
    }

    private MainActivity work() {
        // A new MainActivity switched to the Work tab and settled, so page 2 reflects the current
        // user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2);
        idle();
        return main;
    }

    /** Submits a company for the logged-in user through the API, as the form would. */
    private String createByApi(int type) {
        return createByApi(type, "接口建材" + SEQ.incrementAndGet() + "有限公司");
    }

    /**
     * The fields the form would send, with fixed city codes and image keys. A supplier also gets
     * the first child of the first business scope category. The call must succeed.
     */
    private String createByApi(int type, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("companyName", name);
        map.put("companyType", type);
        map.put("companySummary", "简介");
        map.put("adminAccount", "adm" + SEQ.incrementAndGet());
        map.put("applyUserName", "张三");
        map.put("contactUser", "李四");
        map.put("phoneNumber", "13800000000");
        map.put("provinceCode", "110000");
        map.put("cityCode", "110100");
        map.put("regionCode", "110101");
        map.put("address", "中山路1号");
        map.put("isTaxplayer", 1);
        map.put("certificateImgUrl", "lic.png");
        map.put("companyImgUrl", "company.png");
        if (type == 1) {
            OperatingItem first = NetTool.getApi().getOperatings().blockingFirst().data.get(0).children.get(0);
            map.put("operating", Collections.singletonList(first));
        }
        assertTrue(NetTool.getApi().createCompany(TestBackend.json(map)).blockingFirst().isSuccess());
        return name;
    }

    /** A company of the logged-in user, approved by the operator. */
    private String approvedCompany(String name, int type) {
        createByApi(type, name);
        server.auditCompany(name, true, "");
        return name;
    }

    private static void pickOperating(CreateGroupDetailActivity d) {
        click(d.findViewById(R.id.rl_operating));
        // The request intent and its code are peeked before next() consumes the start. The result
        // is delivered against that same request.
        Intent request = shadowOf(d).peekNextStartedActivityForResult().intent;
        assertEquals(999, shadowOf(d).peekNextStartedActivityForResult().requestCode);
        OperatingListActivity op = next(d, OperatingListActivity.class);
        RecyclerView rv = op.findViewById(R.id.rv_list);
        // The first row is tapped before the second. Row 1 must be a selectable item, whose name
        // becomes the pick.
        click(rv.getChildAt(0));
        View child = rv.getChildAt(1);
        assertEquals(R.id.rl_item, child.getId());
        String picked = text(child, R.id.tv_name);
        click(child);
        click(op.findViewById(R.id.tv_ok));
        assertTrue(op.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so the form
        // receives it by hand.
        shadowOf(d).receiveResult(request, shadowOf(op).getResultCode(), shadowOf(op).getResultIntent());
        assertEquals(picked, text(d.getWindow().getDecorView(), R.id.tv_operating));
    }

    private static void pickCity(CreateGroupDetailActivity d) {
        // The city picker needs its option lists loaded in MainApplication. The test waits until
        // provinces exist and the third level has at least as many entries.
        TestBackend.waitFor(() -> MainApplication.options1Items.size() > 0
                && MainApplication.options3Items.size() >= MainApplication.options1Items.size());
        click(d.findViewById(R.id.ll_address));
        // Confirming without scrolling takes the first entry at each level.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("北京市 北京市 东城区", text(d.getWindow().getDecorView(), R.id.tv_address));
    }

    private static void pickTax(CreateGroupDetailActivity d) {
        click(d.findViewById(R.id.ll_taxplayer));
        // The taxpayer choice is a DialogFragment tagged list_select.
        Fragment f = d.getSupportFragmentManager().findFragmentByTag("list_select");
        clickText(((DialogFragment) f).getDialog().getWindow().getDecorView(), "是");
        idle();
    }

    private static void upload(CreateGroupDetailActivity d, int imageId, int doneId) {
        try {
            // The image is written to a new cache file so each upload has its own path.
            File file = new File(d.getCacheDir(), "img" + SEQ.incrementAndGet() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(PNG, Base64.DEFAULT));
            }
            click(d.findViewById(imageId));
            Intent pick = shadowOf(d).getNextStartedActivity();
            assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
            ArrayList<String> paths = new ArrayList<>();
            paths.add(file.getPath());
            // The form receives the picker's RESULT_OK with the file path, as the image picker
            // would return it.
            shadowOf(d).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
            // Uploading finishes out of band. The done marker turning visible shows the image was
            // accepted.
            TestBackend.waitFor(() -> d.findViewById(doneId).getVisibility() == View.VISIBLE);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the next intent started from the activity, asserts it targets the expected
        // screen, then builds that screen from the intent, settles it and returns it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return next;
    }

    private static void set(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A user's tap: past the double-tap guard, then the main thread settles. */
    private static void click(View v) {
        try {
            // HelpUtils keeps the last click time in a static field. Zeroing it stops back-to-back
            // test taps from being dropped as double taps.
            Field last = HelpUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // performClick returns true only when a click listener handled the tap, so a dead view
        // fails here.
        assertTrue(v.performClick());
        idle();
    }

    private static boolean clickText(View v, String text) {
        // Searches depth first and clicks the first TextView whose text matches exactly. It
        // returns false when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            click(v);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 50 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
