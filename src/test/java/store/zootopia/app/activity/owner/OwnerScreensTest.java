/*
 * Drives the owner company's screens end to end under Robolectric against BackendServer through
 * TestBackend: workbench, project creation and lists, material approval, samples, choosing an
 * offer, orders, deliveries, statistics, loans, and dialogs across recreation. Set-up data is
 * posted straight through the Api, switching the logged-in user with TestBackend.login. The fields
 * mateName, lastBid, lastSupplier and lastOrder pass ids from one helper to the next, so those
 * helpers must run in the order the tests use. Screens are started through start, which records
 * every controller for tearDown. click, row and refusals idle the main looper so replies have
 * landed before each assertion.
 */
package store.zootopia.app.activity.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import store.zootopia.app.R;
import store.zootopia.app.TestBackend;
import store.zootopia.app.activity.LoansListActivity;
import store.zootopia.app.activity.MainActivity;
import store.zootopia.app.activity.UserListActivity;
import store.zootopia.app.activity.fragment.WorkOwnerFragment;
import store.zootopia.app.activity.supplier.TenderingProjectListActivity;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.OrderDetailResp;
import store.zootopia.app.bean.OfferDetailItem;
import store.zootopia.app.bean.OrderItem;
import store.zootopia.app.bean.OwnerDeliverGoodsDetailResp;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.bean.SelOfferDetailResp;
import store.zootopia.app.bean.SupplierOrderDetailResp;
import store.zootopia.app.net.Api;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.SPUtil;
import store.zootopia.app.view.DeliveryDetailInfoFragmentDialog;
import store.zootopia.app.view.OfferFragmentDialog;
import store.zootopia.app.view.OperatingFragmentDialog;
import store.zootopia.app.view.OrderDeliveryDetailInfoFragmentDialog;
import store.zootopia.app.view.ProjectDetailFragmentDialog;
import store.zootopia.app.view.RateProgressFragmentDialog;
import store.zootopia.app.view.SelOfferConfirmFragmentDialog;
import store.zootopia.app.view.SupplierDeliveryDetailInfoFragmentDialog;
import store.zootopia.app.view.TakeOrderInfoFragmentDialog;
import store.zootopia.app.view.UpdateOfferFragmentDialog;
import store.zootopia.app.view.UserSelectFragmentDialog;

/**
 * The owner company's screens, each test run as an approved owner company user against the
 * backend stand-in; what a supplier does is posted through the Api the supplier screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerScreensTest {

    /**
     * Seeds phone suffixes from the clock so that each run uses new numbers: a time ending in
     * 12345 ms gives 1234500, so the first phone is "135" + "01234501". The largest seed, 9999900,
     * still fits the eight-digit format.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() % 100000) * 100);
    /**
     * Every controller start creates, in order, so that tearDown can destroy each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private BackendServer server;
    /**
     * Set by colleague to the approved colleague's nickname.
     */
    private String mateName;
    /**
     * The bidId of the most recent offer; choose(String) and order read it.
     */
    private String lastBid;
    /**
     * The supplier phone of the most recent order.
     */
    private String lastSupplier;
    /**
     * The orderId of the most recent order; deliver ships against it.
     */
    private String lastOrder;

    @Before
    public void setUp() throws ReflectiveOperationException {
        server = TestBackend.start();
        resetTapGuard();
    }

    /**
     * The clock starts afresh in each test while the double-tap guard keeps its last tap time,
     * which would turn away every tap of the next test.
     */
    private static void resetTapGuard() throws ReflectiveOperationException {
        // lastClickTime is static, so setLong takes null as its target.
        Field last = HelpUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        resetTapGuard();
        // Destroys screens in start order; a screen that already finished throws, and that
        // exception is ignored so the remaining screens are still destroyed.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void workbenchShowsFiguresAndOpensEachEntry() {
        // One new owner with one item awaiting approval, so the awaiting-approval count reads 1
        // and the next count reads 0.
        owner();
        item(project("工作台项目"), "螺纹钢");
        // The saved flag keeps the privacy dialog from covering MainActivity.
        SPUtil.saveData(RuntimeEnvironment.getApplication(), MainActivity.PRIVACY_AGREED, true);
        MainActivity main = start(MainActivity.class, null);
        main.selectTab(2);
        idle();
        View work = ((WorkOwnerFragment) main.getPage(2)).getView();
        assertEquals("1", text(work, R.id.tv_dsp_count));
        assertEquals("0", text(work, R.id.tv_dxb_count));
        assertEquals(AppUserInfo.getInstance().userInfo.companyName, text(work, R.id.tv_name));
        // Each row holds an entry's view id, the screen it must open, and the TYPE extra expected;
        // -1 is getIntExtra's default, so those screens must get no TYPE.
        Object[][] entries = {{R.id.ll_dsp, OwnerProjectMaterialsListActivity.class, 21},
                {R.id.ll_dxb, OwnerProjectMaterialsListActivity.class, 22},
                {R.id.ll_kxd, OwnerProjectMaterialsListActivity.class, 23},
                {R.id.ll_dsh, OwnerProjectMaterialsListActivity.class, 24},
                {R.id.ll_my_project, ProjectListActivity.class, 1}, {R.id.ll_company_project, ProjectListActivity.class, 2},
                {R.id.ll_users, UserListActivity.class, -1}, {R.id.ll_business_data, OwnerBusinessDataActivity.class, -1},
                {R.id.ll_loans, LoansListActivity.class, -1}};
        for (Object[] e : entries) {
            click(work.findViewById((Integer) e[0]));
            Intent next = next((Class<?>) e[1]);
            assertEquals(e[2], next.getIntExtra("TYPE", -1));
            // Each opened screen must stay open after setup, which shows it accepted the extra it
            // was given.
            assertTrue(!startIntent(next).isFinishing());
        }
    }

    @Test
    public void createProjectRefusesEachGapThenListsIt() {
        String me = owner();
        // A second approved member of the company, whose nickname is then used as a pick in the
        // user dialogs.
        colleague(me);
        String mate = mateName;
        ProjectListActivity list = start(ProjectListActivity.class, new Intent().putExtra("TYPE", 1));
        click(list.findViewById(R.id.tv_add_project));
        Activity create = startIntent(next(CreateProjectActivity.class));
        // The address picker reads the application's region lists, which load in the background,
        // so the test waits until the first and third lists are both filled.
        TestBackend.waitFor(() -> !MainApplication.options1Items.isEmpty()
                && MainApplication.options3Items.size() >= MainApplication.options1Items.size());
        String self = AppUserInfo.getInstance().userInfo.nickName;
        // Each pair holds the toast that submit must show and the action that fills that gap; the
        // order follows the checks the screen makes, since each submit reports only the first
        // unmet one.
        Object[][] steps = {
                {"请输入项目名称", type(create, R.id.et_projectName, "滨江花园")},
                {"请输入项目介绍", type(create, R.id.et_projectSummary, "住宅")},
                {"请输入项目编号", type(create, R.id.et_projectCode, "BJ-1")},
                {"请输入甲方名称", type(create, R.id.et_partaName, "滨江地产")},
                {"请选择项目地址", tap(create, R.id.rl_address, () -> click(withText(dialog().getWindow().getDecorView(), "确定")))},
                {"请输入详细地址", type(create, R.id.et_address, "江边路8号")},
                {"请选择项目状态", tap(create, R.id.rl_status, () -> choose(1))},
                {"请选择合同开工时间", tap(create, R.id.rl_contractStartTime, () -> click(dialog().findViewById(R.id.tv_confirm)))},
                {"请选择合同竣工时间", tap(create, R.id.rl_contractEndTime, () -> click(dialog().findViewById(R.id.tv_confirm)))},
                {"请输入合同总价", type(create, R.id.et_contractMoneySum, "1000000")},
                {"请选择材料预算", tap(create, R.id.rl_material_rate, () -> rate(40))},
                {"请选择人工预算", tap(create, R.id.rl_man_rate, () -> rate(30))},
                {"请选择支付方式", tap(create, R.id.rl_pay_type, () -> choose(0))},
                {"请选择报价要求", tap(create, R.id.rl_offer_requirement, () -> choose(0))},
                {"请选择发票要求", tap(create, R.id.rl_invoice_requirement, () -> choose(0))},
                {"请选择核量人", tap(create, R.id.rl_adjustUser, () -> pickUser(mate))},
                {"请选择核量审核人", tap(create, R.id.rl_adjustApplyUser, () -> pickUser(self))},
                {"请选择中标采购员", tap(create, R.id.rl_purchaseUser, () -> pickUser(self))},
                {"请选择下单员", tap(create, R.id.rl_orderUser, () -> pickUser(self))},
                {"请选择收货人", tap(create, R.id.rl_consigneeUser, () -> pickUser(mate))}};
        refusals(create, steps);
        // The material budget is 40% of the 1000000 contract total: 1000000 × 40 / 100 = 400000.
        assertEquals("¥ 400000 (40%)", text(create.getWindow().getDecorView(), R.id.tv_material_rate));
        click(create.findViewById(R.id.tv_submit));
        assertEquals("项目创建成功", toast());
        assertTrue(create.isFinishing());

        // Back on the list, the new project is row 0, and status entry 1 appears as its status
        // text.
        View row = row(list.findViewById(R.id.rv_list), 0);
        assertEquals("滨江花园", text(row, R.id.tv_projectName));
        assertEquals("施工中", text(row, R.id.tv_status));
        click(row.findViewById(R.id.ll_view));
        View detail = startIntent(next(OwnerProjectDetailActivity.class)).getWindow().getDecorView();
        assertEquals(mate, text(detail, R.id.tv_adjustUserName));
        assertEquals(self, text(detail, R.id.tv_purchaseUserName));
        assertEquals(mate, text(detail, R.id.tv_consigneeUserName));
        // Accepting the address picker's defaults gives the region prefix in front of the typed
        // street.
        assertEquals("北京市北京市东城区江边路8号", text(detail, R.id.tv_address));
    }

    @Test
    public void projectListPagesByTypeAndFollowsStatusChange() {
        String me = owner();
        // The colleague creates one project, then the owner creates eleven, so the company list
        // holds twelve and the owner's list eleven.
        TestBackend.login(colleague(me));
        project("同事项目");
        TestBackend.login(me);
        for (int i = 1; i <= 11; i++) {
            project("项目" + i);
        }
        RecyclerView mine = start(ProjectListActivity.class, new Intent().putExtra("TYPE", 1)).findViewById(R.id.rv_list);
        RecyclerView company = start(ProjectListActivity.class, new Intent().putExtra("TYPE", 2)).findViewById(R.id.rv_list);
        // Pages hold ten rows: the first load shows 10, load-more adds the 11th, a second
        // load-more adds nothing, and pull-down starts again from 10.
        assertEquals(10, mine.getAdapter().getItemCount());
        loadMore(mine);
        assertEquals(11, mine.getAdapter().getItemCount());
        loadMore(mine);
        TestBackend.pullDown(mine);
        assertEquals(10, mine.getAdapter().getItemCount());
        loadMore(mine);
        assertEquals(11, mine.getAdapter().getItemCount());
        loadMore(company);
        assertEquals(12, company.getAdapter().getItemCount());
        // The colleague's project was created first and is listed last, at position 11, so the
        // lists put newer projects first.
        assertEquals("同事项目", text(row(company, 11), R.id.tv_projectName));

        click(row(company, 11).findViewById(R.id.ll_view));
        View other = startIntent(next(OwnerProjectDetailActivity.class)).findViewById(android.R.id.content);
        assertEquals("同事项目", text(other, R.id.tv_projectName));
        // On a project the user does not manage, the status-change entry is hidden.
        assertEquals(View.GONE, other.findViewById(R.id.tv_status_update).getVisibility());

        click(row(mine, 0).findViewById(R.id.ll_view));
        View detail = startIntent(next(OwnerProjectDetailActivity.class)).findViewById(android.R.id.content);
        assertEquals("项目11", text(detail, R.id.tv_projectName));
        assertEquals("甲方", text(detail, R.id.tv_partaName));
        assertEquals("¥ 1000000", text(detail, R.id.tv_contractMoneySum));
        assertEquals("¥ 400000", text(detail, R.id.tv_materialRate));
        // Picks status entry 2 and confirms; both open lists and the detail page must show the new
        // status without being reloaded.
        click(detail.findViewById(R.id.tv_status_update));
        choose(2);
        click(dialog().findViewById(R.id.bt_right));
        assertEquals("停工", text(row(mine, 0), R.id.tv_status));
        assertEquals("停工", text(row(company, 0), R.id.tv_status));
        assertEquals("停工", text(detail, R.id.tv_status));
    }

    @Test
    public void materialsAwaitingApprovalShowDetailAndAreApprovedOrRejected() {
        owner();
        String p = project("审批项目");
        item(p, "螺纹钢");
        item(p, "型钢");
        // TYPE 21 lists the project's items that await approval.
        Activity list = start(OwnerProjectMaterialsListActivity.class, new Intent().putExtra("TYPE", 21).putExtra("ID", p));
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        // The later item, added second, is row 0.
        assertEquals("型钢", text(first, R.id.tv_product_name));
        click(first.findViewById(R.id.tv_look_detail));
        assertEquals("规格要求\n型钢规格", text(dialog().findViewById(android.R.id.content), R.id.tv_remark));
        click(dialog().findViewById(R.id.iv_close));

        click(first.findViewById(R.id.project_top_view));
        Activity approve = startIntent(next(ApproveProjectDetailActivity.class));
        assertEquals("审批项目", text(approve.findViewById(android.R.id.content), R.id.tv_project_name));
        click(approve.findViewById(R.id.tv_reject));
        // Rejecting without a remark is refused before any request is sent.
        assertEquals("请输入审批意见", toast());
        ((TextView) approve.findViewById(R.id.et_auditRemark)).setText("规格不符");
        click(approve.findViewById(R.id.tv_reject));
        assertEquals("审批成功", toast());
        assertTrue(approve.isFinishing());
        // A handled item leaves this list, and the empty view shows once none remain.
        assertEquals(1, rv.getAdapter().getItemCount());

        click(row(rv, 0).findViewById(R.id.project_top_view));
        approve = startIntent(next(ApproveProjectDetailActivity.class));
        click(approve.findViewById(R.id.tv_agree));
        assertEquals("审批成功", toast());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_empty).getVisibility());
        List<?> items = (List<?>) ok(api().getProjectMaterialsList(p, 1, 10));
        // Read back through the Api, the rejected item has status "1" and the approved one "3",
        // the value the approve helper posts.
        assertEquals("1", ((ProjectItem) items.get(0)).status);
        assertEquals("3", ((ProjectItem) items.get(1)).status);
    }

    @Test
    public void samplesAreListedAddedAndDeleted() throws IOException {
        owner();
        String d = item(project("样品项目"), "螺纹钢");
        Activity samples = start(MaterialsListActivity.class, new Intent().putExtra("ID", d));
        // A new item has no samples, so the empty view shows first.
        assertEquals(View.VISIBLE, samples.findViewById(R.id.rl_empty).getVisibility());
        click(samples.findViewById(R.id.tv_add));
        Intent addIntent = next(AddSampleActivity.class);
        assertEquals(d, addIntent.getStringExtra("ID"));
        Activity add = startIntent(addIntent);
        // The photo step comes last and picks the image through the real picker flow.
        Object[][] steps = {{"请输入样板编号", type(add, R.id.et_sampleCode, "YB-01")},
                {"请输入样板提供人", type(add, R.id.et_sampleUser, "李四")},
                {"请选择提供日期", tap(add, R.id.rl_sampleTime, () -> click(dialog().findViewById(R.id.tv_confirm)))},
                {"请上传样品图片", (Runnable) () -> addPhoto(add, R.id.rl_img_list)}};
        refusals(add, steps);
        click(add.findViewById(R.id.tv_submit));
        assertEquals("添加样品成功", toast());
        assertTrue(add.isFinishing());

        assertEquals(View.GONE, samples.findViewById(R.id.rl_empty).getVisibility());
        View sample = row(samples.findViewById(R.id.rv_list), 0);
        assertEquals("YB-01", text(sample, R.id.tv_sampleCode));
        // The saved sample shows the one uploaded image, and its stored sampleUrl is not empty.
        assertEquals(1, ((RecyclerView) sample.findViewById(R.id.rv_img_list)).getAdapter().getItemCount());
        ProjectItem.SampleItem saved = ((ProjectItem) ok(api().getDetail(d))).sampleList.get(0);
        assertEquals("李四", saved.sampleUser);
        assertTrue(saved.sampleUrl.length() > 0);

        // Deleting the only sample brings back the empty view and empties sampleList on the
        // backend.
        click(sample.findViewById(R.id.iv_del));
        assertEquals("删除样品成功", toast());
        assertEquals(View.VISIBLE, samples.findViewById(R.id.rl_empty).getVisibility());
        assertTrue(((ProjectItem) ok(api().getDetail(d))).sampleList.isEmpty());
    }

    @Test
    public void anOfferIsChosenAfterConfirming() {
        String me = owner();
        String p = project("选标项目");
        String d = item(p, "螺纹钢");
        // Only an approved item accepts offers; the cheaper supplier posts first.
        approve(d);
        String cheaper = offer(me, d, "3500");
        offer(me, d, "3600");
        // TYPE 22 lists approved items with the offers they have received.
        Activity list = start(OwnerProjectMaterialsListActivity.class, new Intent().putExtra("TYPE", 22).putExtra("ID", p));
        RecyclerView rv = list.findViewById(R.id.rv_list);
        ViewGroup offers = row(rv, 0).findViewById(R.id.ll_supplier_list_records);
        assertEquals(2, offers.getChildCount());
        assertEquals("企业" + cheaper, text(offers.getChildAt(0), R.id.tv_companyName));
        assertEquals("3500", text(offers.getChildAt(0), R.id.tv_bidMoney));

        click(offers.getChildAt(0).findViewById(R.id.tv_detail));
        Activity sel = startIntent(next(SelOfferDetailActivity.class));
        View content = sel.findViewById(android.R.id.content);
        assertEquals("企业" + cheaper, text(content, R.id.tv_companyName));
        assertEquals("¥ 3500", text(content, R.id.tv_price));
        assertEquals("备注\n含运费", text(content, R.id.tv_remark));
        click(sel.findViewById(R.id.tv_confirm));
        // Closing the confirmation with rl_close must leave the detail open and choose nothing.
        click(dialog().findViewById(R.id.rl_close));
        assertTrue(!sel.isFinishing());
        click(sel.findViewById(R.id.tv_confirm));
        // Confirming with ll_ok chooses the offer; the item leaves the TYPE 22 list and is stored
        // with status "4" and the supplier's company name.
        click(dialog().findViewById(R.id.ll_ok));
        assertEquals("选标成功", toast());
        assertTrue(sel.isFinishing());
        assertEquals(0, rv.getAdapter().getItemCount());
        ProjectItem chosen = (ProjectItem) ok(api().getDetail(d));
        assertEquals("4", chosen.status);
        assertEquals("企业" + cheaper, chosen.supplierCompnayName);
    }

    @Test
    public void anOrderIsPlacedCheckedAndShown() {
        String me = owner();
        String p = project("下单项目");
        String d = item(p, "螺纹钢");
        approve(d);
        String supplier = offer(me, d, "3500");
        // The String overload posts the choice of lastBid through the Api, as the offer screen
        // would.
        choose(lastBid);
        Activity list = start(OwnerProjectMaterialsListActivity.class, new Intent().putExtra("TYPE", 23).putExtra("ID", p));
        click(row(list.findViewById(R.id.rv_list), 0).findViewById(R.id.project_top_view));
        Activity detail = startIntent(next(OrderDetailActivity.class));
        View shown = detail.findViewById(android.R.id.content);
        assertEquals("¥ 3500", text(shown, R.id.tv_price));
        // Nothing has been ordered yet, so the ordered total is 0.
        assertEquals("已下单总量:  0", text(shown, R.id.tv_orderNumSum));
        click(detail.findViewById(R.id.tv_add_order));
        Activity add = startIntent(next(AddOrderActivity.class));
        // The purchase quantity comes from the item's expected number, 100.
        assertEquals("采购数量: 100", text(add.findViewById(android.R.id.content), R.id.tv_orderNumSum));
        // The address starts with the project's region (codes 110000/110100/110105), shown without
        // the street.
        assertEquals("北京市北京市朝阳区", text(add.findViewById(android.R.id.content), R.id.tv_address));
        Object[][] steps = {{"请输入下单价格", type(add, R.id.et_actMoney, "3500")},
                {"请输入下单数量", type(add, R.id.et_orderNum, "30")},
                {"请选择发货时间", tap(add, R.id.rl_deliveryTime, () -> click(dialog().findViewById(R.id.tv_confirm)))},
                {"请输入详细地址", type(add, R.id.et_address, "工地东门")}};
        ((TextView) add.findViewById(R.id.et_address)).setText("");
        refusals(add, steps);
        // The total is price times quantity: 3500 × 30 = 105000.
        assertEquals("¥ 105000", text(add.findViewById(android.R.id.content), R.id.tv_total));
        // The address picker needs the application's region lists, as in project creation.
        TestBackend.waitFor(() -> !MainApplication.options1Items.isEmpty()
                && MainApplication.options3Items.size() >= MainApplication.options1Items.size());
        click(add.findViewById(R.id.rl_address));
        click(withText(dialog().getWindow().getDecorView(), "确定"));
        addPhoto(add, R.id.rl_img_list);
        click(add.findViewById(R.id.tv_submit));
        assertEquals("下单成功", toast());
        assertTrue(add.isFinishing());

        // Back on the order detail, the ordered total and the first record show the 30 just
        // placed.
        assertEquals("已下单总量:  30", text(shown, R.id.tv_orderNumSum));
        ViewGroup records = detail.findViewById(R.id.ll_records);
        assertEquals("30", text(records.getChildAt(0), R.id.tv_orderNum));
        OrderItem order = ((ProjectItem) ok(api().getDetail(d))).orderList.get(0);
        assertEquals("北京市北京市朝阳区工地东门", order.deliveryAddr);
        assertTrue(order.attachmentUrl.length() > 0);

        // TYPE 31 with a TITLE opens the project's materials list, from which the owner's order
        // detail is reached.
        Activity materials = start(TenderingProjectListActivity.class,
                new Intent().putExtra("TYPE", 31).putExtra("ID", p).putExtra("TITLE", "工程材料"));
        click(row(materials.findViewById(R.id.rv_list), 0).findViewById(R.id.tv_order_detail));
        View owner = startIntent(next(OwnerOrderDetailActivity.class)).findViewById(android.R.id.content);
        assertEquals("企业" + supplier, text(owner, R.id.tv_supplierCompnayName));
        assertEquals("3500", text(((ViewGroup) owner.findViewById(R.id.ll_records)).getChildAt(0), R.id.tv_actMoney));
        // No delivery has been made, so the deliveries section shows only its empty message.
        assertEquals("暂无发货记录", text(owner.findViewById(R.id.ll_deliver_list_records), R.id.tv_msg));

        // Procurement complete: the row's holder is bound again as finished, whose label does nothing.
        RecyclerView rows = materials.findViewById(R.id.rv_list);
        // Without an animator the rebind after "procurement complete" happens at once, so row
        // finds the rebound holder.
        rows.setItemAnimator(null);
        click(row(rows, 0).findViewById(R.id.tv_procurement_over));
        click(withText(dialog().getWindow().getDecorView(), "确定"));
        assertEquals("操作成功", toast());
        TextView finished = row(rows, 0).findViewById(R.id.tv_procurement_over);
        assertEquals("已完成", finished.getText().toString());
        // The dialog shown last before tapping the finished label.
        Dialog confirmed = dialog();
        // Passing a second clears the tap guard, so only the label's own binding decides what the
        // tap does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        finished.performClick();
        assertSame(confirmed, dialog());
    }

    @Test
    public void deliveriesAreReceivedOrRefused() {
        String me = owner();
        String p = project("收货项目");
        // order leaves an approved item with a chosen offer of 3500 and an order of 30; each
        // deliver call ships 10 of it.
        String d = order(me, p);
        String supplier = lastSupplier;
        String first = deliver(supplier, me, d);
        String second = deliver(supplier, me, d);
        Activity list = start(OwnerProjectMaterialsListActivity.class, new Intent().putExtra("TYPE", 24).putExtra("ID", p));
        RecyclerView rv = list.findViewById(R.id.rv_list);
        ViewGroup deliveries = row(rv, 0).findViewById(R.id.ll_deliver_list_records);
        assertEquals(2, deliveries.getChildCount());
        assertEquals("未收货", text(deliveries.getChildAt(0), R.id.tv_status));

        click(deliveries.getChildAt(0));
        Intent detailIntent = next(ConfirmDeliverGoodDetailActivity.class);
        // Tapping the first delivery passes its id as deliveryId.
        assertEquals(first, detailIntent.getStringExtra("deliveryId"));
        Activity detail = startIntent(detailIntent);
        assertEquals("企业" + supplier, text(detail.findViewById(android.R.id.content), R.id.tv_companyName));
        assertEquals("10", text(detail.findViewById(android.R.id.content), R.id.tv_deliveryNum));
        click(detail.findViewById(R.id.tv_confirm));
        Activity confirm = startIntent(next(ConfirmDeliverActivity.class));
        // The received price matches the 10 shipped at 3500 each: 35000.
        Object[][] steps = {{"请输入收货价格", type(confirm, R.id.et_actMoney, "35000")},
                {"请输入到货数量", type(confirm, R.id.et_actNum, "10")},
                {"请选择到货时间", tap(confirm, R.id.rl_consigneeTime, () -> click(dialog().findViewById(R.id.tv_confirm)))}};
        refusals(confirm, steps);
        click(confirm.findViewById(R.id.tv_submit));
        assertEquals("确认收货成功", toast());
        assertTrue(confirm.isFinishing());
        assertTrue(detail.isFinishing());
        deliveries = row(rv, 0).findViewById(R.id.ll_deliver_list_records);
        // A received delivery shows the received state, and tapping it opens a dialog with the
        // received quantity instead of the confirm screen.
        assertEquals("已收货", text(deliveries.getChildAt(0), R.id.tv_status));
        click(deliveries.getChildAt(0));
        assertEquals("10", text(dialog().findViewById(android.R.id.content), R.id.tv_actNum));
        click(dialog().findViewById(R.id.tv_close));

        click(deliveries.getChildAt(1));
        detail = startIntent(next(ConfirmDeliverGoodDetailActivity.class));
        click(detail.findViewById(R.id.tv_confirm));
        confirm = startIntent(next(ConfirmDeliverActivity.class));
        // Choosing rb_status_4 hides the ll_status_2 section, so only a photo is needed before
        // submit.
        click(confirm.findViewById(R.id.rb_status_4));
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_status_2).getVisibility());
        addPhoto(confirm, R.id.rl_img_list);
        click(confirm.findViewById(R.id.tv_submit));
        assertEquals("确认收货成功", toast());
        assertTrue(detail.isFinishing());
        // With both deliveries handled the item leaves TYPE 24, and the backend stores status "2"
        // for the received one and "4" for the refused one.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("2", ((OwnerDeliverGoodsDetailResp) ok(api().getDeliverGoodDetail(first))).delivery.status);
        assertEquals("4", ((OwnerDeliverGoodsDetailResp) ok(api().getDeliverGoodDetail(second))).delivery.status);
    }

    /** Dialogs the system restores without show() keep their item, or close when a handler is gone. */
    @Test
    public void dialogsOpenWhenTheScreenIsRecreatedKeepTheirItemOrClose() {
        owner();
        String p = project("重建项目");
        // An item read back as ProjectItem, so the dialogs show its real remark.
        ProjectItem item = (ProjectItem) ok(api().getDetail(item(p, "螺纹钢")));
        start(OwnerProjectMaterialsListActivity.class, new Intent().putExtra("TYPE", 21).putExtra("ID", p));
        // The controller start added last, kept so it can be recreated.
        ActivityController<?> screen = started.get(started.size() - 1);
        ProjectItem.DeliveryItem delivery = new ProjectItem.DeliveryItem();
        delivery.actMoney = "35000";
        delivery.deliveryRemark = "下午到";
        OrderItem order = new OrderItem();
        order.orderNum = "30";
        order.actMoney = "3500";
        SelOfferDetailResp chosen = new SelOfferDetailResp();
        chosen.detail = item;
        chosen.detailBid = new OfferDetailItem();
        chosen.detailBid.bidMoney = "3500";
        FragmentManager fm = ((FragmentActivity) screen.get()).getSupportFragmentManager();
        // Eleven dialogs are shown on one fragment manager, each with data or a callback.
        new ProjectDetailFragmentDialog().show(item, fm);
        new DeliveryDetailInfoFragmentDialog().show(item, delivery, fm);
        new OrderDeliveryDetailInfoFragmentDialog().show(delivery, fm);
        new TakeOrderInfoFragmentDialog().show("下单信息", order, fm);
        new OfferFragmentDialog().show("3500", item, fm, b -> { });
        new SelOfferConfirmFragmentDialog().show(chosen, fm, b -> { });
        new RateProgressFragmentDialog().show("人工预算比例", "人工预算金额", "1000", 30, fm, (b, r) -> { });
        new OperatingFragmentDialog().show(fm, new ArrayList<>(), new ArrayList<>(), ls -> { });
        new SupplierDeliveryDetailInfoFragmentDialog().show(new SupplierOrderDetailResp.DeliverItem(), fm);
        new UpdateOfferFragmentDialog().show(fm, (ok, price) -> { });
        new UserSelectFragmentDialog().show(new ArrayList<>(), new ArrayList<>(), true, fm, ls -> { });
        idle();
        // Recreation destroys the activity and lets the fragment manager restore the dialogs
        // without calling show().
        screen.recreate();
        idle();
        List<String> kept = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) screen.get()).getSupportFragmentManager().getFragments()) {
            // Only dialog fragments are kept; each one's remark text is read from its decor view.
            if (!(f instanceof DialogFragment)) {
                continue;
            }
            View shown = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            kept.add(f.getClass().getSimpleName() + " " + text(shown, R.id.tv_remark));
        }
        // Only these four survive recreation, in the order shown; TakeOrderInfoFragmentDialog
        // shows "无" because the order has no remark.
        assertEquals(Arrays.asList("ProjectDetailFragmentDialog 规格要求\n螺纹钢规格",
                "DeliveryDetailInfoFragmentDialog 备注\n下午到", "OrderDeliveryDetailInfoFragmentDialog 备注\n下午到",
                "TakeOrderInfoFragmentDialog 备注\n无"), kept);
        // The latest dialog is the last survivor, which still shows the title it was given.
        assertEquals("下单信息", text(dialog().getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void refreshAndLoadMoreEndWhenTheNetworkFails() {
        owner();
        String p = project("断网项目");
        item(p, "螺纹钢");
        // Eleven projects in all, so the list has one full page and one more row to load.
        for (int i = 1; i <= 10; i++) {
            project("项目" + i);
        }
        Activity list = start(ProjectListActivity.class, new Intent().putExtra("TYPE", 1));
        RecyclerView mine = list.findViewById(R.id.rv_list);
        // A load-more that fails offline must leave the list able to load more later.
        TestBackend.offline(() -> loadMore(mine));
        // Three screens with a refresh layout; each is pulled down offline and its indicator must
        // stop.
        Activity[] screens = {list, start(OwnerBusinessDataActivity.class, null),
                start(OwnerProjectMaterialsListActivity.class, new Intent().putExtra("TYPE", 21).putExtra("ID", p))};
        for (Activity a : screens) {
            TestBackend.offline(() -> TestBackend.pullDown(a.findViewById(R.id.rv_list)));
            assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.refresh)).isRefreshing());
        }
        // With the network back, the earlier failure has not blocked paging: the 11th row arrives.
        loadMore(mine);
        assertEquals(11, mine.getAdapter().getItemCount());
    }

    @Test
    public void statisticsSumTheReceivedGoodsAndPassThemToTheChart() {
        String me = owner();
        String p = project("统计项目");
        String d = order(me, p);
        Map<String, Object> m = new HashMap<>();
        // The owner confirms receipt of the 10 delivered at 35000 directly through the Api.
        m.put("deliveryId", deliver(lastSupplier, me, d));
        m.put("status", "2");
        m.put("actMoney", "35000");
        m.put("actNum", "10");
        m.put("consigneeTime", "2024-06-02");
        m.put("consigneeAttachmentUrl", "");
        m.put("consigneeRemark", "");
        ok(api().confirmDeliver(TestBackend.json(m)));

        Activity business = start(OwnerBusinessDataActivity.class, null);
        RecyclerView rv = business.findViewById(R.id.rv_list);
        View top = row(rv, 0);
        assertEquals("1", text(top, R.id.tv_count0));
        // Figures are in units of 10000: the budget is 40% of 1000000 = 400000 → 40, received
        // goods 35000 → 3.5, and what is left 40 − 3.5 = 36.5.
        assertEquals("40", text(top, R.id.tv_detailBudgetSum));
        assertEquals("3.5", text(top, R.id.tv_detailPracticalSum));
        assertEquals("36.5", text(top, R.id.tv_detailSurplus));
        View project = row(rv, 1);
        assertEquals("统计项目", text(project, R.id.tv_projectName));
        assertEquals("3.5万元", text(project, R.id.tv_detailPracticalSum));

        click(project.findViewById(R.id.tv_statistics));
        Activity stats = startIntent(next(MaterialsStatisticsActivity.class));
        View category = ((ViewGroup) stats.findViewById(R.id.ll_records)).getChildAt(0);
        assertEquals("钢材", text(category, R.id.tv_categoryName));
        assertEquals("10", text(category, R.id.tv_actSum));
        assertEquals("70", text(category, R.id.tv_waitOrderSum));
        // The chart is fed by loading a javascript URL into the WebView, carrying category names
        // and received quantities.
        assertEquals("javascript: showChart(['钢材'],[{value:'10',name:'钢材'}]);",
                shadowOf((WebView) stats.findViewById(R.id.wv_echart)).getLastLoadedUrl());
    }

    @Test
    public void theTenderDetailReadsADateDeadlineAndFractionalTotals() throws IOException {
        String me = owner();
        String p = project("明细项目");
        String d = order(me, p);
        Map<String, Object> m = new HashMap<>();
        m.put("deliveryId", deliver(lastSupplier, me, d));
        m.put("status", "2");
        // Fractional money and quantity must come back unrounded.
        m.put("actMoney", "17500.5");
        m.put("actNum", "5.5");
        ok(api().confirmDeliver(TestBackend.json(m)));
        OrderDetailResp detail = tenderDetail(d);
        assertEquals("17500.5", detail.actMoney);
        assertEquals("5.5", detail.actNum);

        m.clear();
        m.put("projectId", p);
        m.put("productName", "水泥");
        m.put("expectNum", "10");
        m.put("endTime", "2030-01-31");
        // An item posted with a date as its deadline reads back with endTime equal to that date
        // string.
        assertEquals("2030-01-31", tenderDetail(id(ok(api().addToList(TestBackend.json(m))), "detailId")).endTime);
    }

    /** The tender detail read into OrderDetailResp by Gson, as the Api's converter does. */
    private static OrderDetailResp tenderDetail(String detailId) throws IOException {
        // Calls the detail endpoint with the stored token as the Authorization header, outside the
        // Api, so the reply can be parsed as OrderDetailResp.
        Request get = new Request.Builder().url(NetTool.base_url + "client/detail/" + detailId)
                .header("Authorization", AppUserInfo.getInstance().token).build();
        // try-with-resources closes the reply once its body has been read.
        try (Response reply = new OkHttpClient().newCall(get).execute()) {
            BaseResponse<OrderDetailResp> r = new Gson().fromJson(reply.body().string(),
                    new TypeToken<BaseResponse<OrderDetailResp>>() { }.getType());
            return r.data;
        }
    }

    @Test
    public void loanApplicationsAreListedAndANewOneIsPosted() {
        owner();
        // Eleven applications, so the list needs a second page.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("name", "申请人" + i);
            m.put("idNumber", "110101199001011234");
            m.put("phoneNumber", "13500000000");
            m.put("loansLimit", "500000");
            m.put("purpose", "采购钢材");
            ok(api().addLoans(TestBackend.json(m)));
        }
        Activity loans = start(LoansListActivity.class, null);
        RecyclerView rv = loans.findViewById(R.id.rv_list);
        // The count is one above the first page of 10, and the newest application is at position
        // 1, so position 0 holds something other than an application; load-more then adds the
        // 11th.
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("申请人11", text(row(rv, 1), R.id.tv_name));
        assertEquals("¥ 500000", text(row(rv, 1), R.id.tv_loansLimit));
        loadMore(rv);
        assertEquals(12, rv.getAdapter().getItemCount());

        click(loans.findViewById(R.id.tv_apply));
        assertEquals(View.VISIBLE, loans.findViewById(R.id.ll_apply).getVisibility());
        Object[][] steps = {{"请输入姓名", type(loans, R.id.et_name, "钱七")},
                {"请输入身份证号", type(loans, R.id.et_idNumber, "110101198001011234")},
                {"请输入手机号", type(loans, R.id.et_phoneNumber, "13600000000")},
                {"请输入贷款额度", type(loans, R.id.et_loansLimit, "0")},
                {"请输入贷款额度", type(loans, R.id.et_loansLimit, "200000")},
                {"请输入贷款用途", type(loans, R.id.et_purpose, "支付货款")}};
        refusals(loans, steps);
        click(loans.findViewById(R.id.tv_submit));
        assertEquals("申请已提交", toast());
        assertEquals(View.GONE, loans.findViewById(R.id.ll_apply).getVisibility());
        // After submit the form hides and the new application is row 1, the newest.
        assertEquals("钱七", text(row(rv, 1), R.id.tv_name));
        assertEquals("¥ 200000", text(row(rv, 1), R.id.tv_loansLimit));
        assertEquals("支付货款", text(row(rv, 1), R.id.tv_purpose));
    }

    // ------------------------------------------------------------------ set-up through the Api

    private static Api api() {
        return NetTool.getApi();
    }

    private static Object ok(Observable<? extends BaseResponse> call) {
        // Waits for the reply on this thread; a failure stops the test with the server's message.
        BaseResponse<?> r = call.blockingFirst();
        assertTrue(r.msg, r.isSuccess());
        return r.data;
    }

    private static String id(Object data, String key) {
        // The data is cast to a Map; String.valueOf gives "null" when the key is absent.
        return String.valueOf(((Map<?, ?>) data).get(key));
    }

    /** Logs in a new user whose company of the given type (2 owner, 1 supplier) is approved. */
    private String company(int type) {
        // "135" followed by the counter padded to eight digits, e.g. 1234501 → "13501234501".
        String phone = "135" + String.format("%08d", SEQ.incrementAndGet());
        TestBackend.login(phone);
        Map<String, Object> m = new HashMap<>();
        m.put("companyName", "企业" + phone);
        m.put("companyType", type);
        m.put("companySummary", "简介");
        m.put("provinceCode", "110000");
        m.put("cityCode", "110100");
        m.put("regionCode", "110105");
        m.put("address", "一号");
        m.put("contactUser", "张工");
        m.put("phoneNumber", phone);
        m.put("certificateImgUrl", "c.jpg");
        m.put("companyImgUrl", "p.jpg");
        m.put("isTaxplayer", 1);
        m.put("adminAccount", "admin" + phone);
        m.put("applyUserName", "张工");
        // A supplier company (type 1) is sent with one operating category.
        if (type == 1) {
            m.put("operating", Collections.singletonList(Collections.singletonMap("categoryId", "1")));
        }
        ok(api().createCompany(TestBackend.json(m)));
        // The first reloadUser supplies the new companyId for the audit; the second loads the
        // approved state into AppUserInfo.
        server.auditCompany(TestBackend.reloadUser().companyId, true, "");
        TestBackend.reloadUser();
        return phone;
    }

    private String owner() {
        return company(2);
    }

    /** Another user who joins the user's company and is approved (mateName); the user logs back in. */
    private String colleague(String myPhone) {
        // Read before switching login, while the owner is still the current user.
        String companyId = AppUserInfo.getInstance().userInfo.companyId;
        String phone = "135" + String.format("%08d", SEQ.incrementAndGet());
        TestBackend.login(phone);
        ok(api().addCompany(TestBackend.json(Collections.singletonMap("companyId", companyId))));
        // The server approves the join directly, then the colleague's nickname is read from the
        // reloaded user.
        server.auditJoin(phone, true, "");
        mateName = TestBackend.reloadUser().nickName;
        TestBackend.login(myPhone);
        return phone;
    }

    /** A project posted as CreateProjectActivity posts it, with the user as its manager. */
    private String project(String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("projectName", name);
        m.put("projectSummary", "简介");
        m.put("projectCode", "P-" + name);
        m.put("partaName", "甲方");
        m.put("provinceCode", "110000");
        m.put("cityCode", "110100");
        m.put("regionCode", "110105");
        m.put("address", "建设路1号");
        m.put("contractStartTime", "2024-01-01");
        m.put("contractEndTime", "2024-12-31");
        m.put("contractMoneySum", "1000000");
        m.put("materialRate", 40);
        m.put("manRate", 30);
        m.put("payType", "月结");
        m.put("offerRequirement", "含税");
        m.put("invoiceRequirement", "专票");
        m.put("status", 0);
        // The current user is the only person, with personType 1.
        m.put("projectPersonList", Collections.singletonList(person(AppUserInfo.getInstance().userInfo.userId, 1)));
        return id(ok(api().createProject(TestBackend.json(m))), "projectId");
    }

    private static Map<String, Object> person(String userId, int type) {
        Map<String, Object> p = new HashMap<>();
        p.put("userId", userId);
        p.put("personType", type);
        return p;
    }

    /** A material item added as AddToProcurementActivity adds it (awaiting approval). */
    private String item(String projectId, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("projectId", projectId);
        m.put("productName", name);
        m.put("endTime", "7");
        m.put("unit", "吨");
        m.put("expectNum", "100");
        m.put("category1", "1");
        m.put("category2", "11");
        m.put("remark", name + "规格");
        return id(ok(api().addToList(TestBackend.json(m))), "detailId");
    }

    /** Approves the item as ApproveProjectDetailActivity does. */
    private static void approve(String detailId) {
        Map<String, Object> m = new HashMap<>();
        m.put("detailId", detailId);
        // Status 3 is the approval value.
        m.put("status", 3);
        m.put("auditRemark", "");
        ok(api().approveProjectMaterials(TestBackend.json(m)));
    }

    /**
     * A new approved supplier offers the unit price as OfferProjectDetailActivity posts it; the
     * owner logs back in. Returns the supplier's phone (its company is "企业" + phone); the offer
     * is lastBid.
     */
    private String offer(String ownerPhone, String detailId, String price) {
        // company(1) leaves the new supplier logged in, so the offer is posted as that supplier.
        String supplier = company(1);
        Map<String, Object> m = new HashMap<>();
        m.put("detailId", detailId);
        m.put("bidMoney", price);
        m.put("contactName", "王五");
        m.put("contactPhone", supplier);
        m.put("attachmentUrl", "");
        m.put("remark", "含运费");
        // The owner logs back in only after the bid is stored.
        lastBid = id(ok(api().offerProjectMaterials(TestBackend.json(m))), "bidId");
        TestBackend.login(ownerPhone);
        return supplier;
    }

    /** Chooses the offer as SelOfferDetailActivity does. */
    private static void choose(String bidId) {
        Map<String, Object> m = new HashMap<>();
        m.put("bidId", bidId);
        m.put("isBid", 1);
        ok(api().updateOffer(TestBackend.json(m)));
    }

    /**
     * An approved item of the project with a chosen offer of 3500 (lastSupplier's) and an order of
     * 30 placed as AddOrderActivity posts it; returns the item.
     */
    private String order(String ownerPhone, String projectId) {
        String d = item(projectId, "螺纹钢");
        approve(d);
        // The supplier's phone is kept in lastSupplier for the deliver calls that follow.
        lastSupplier = offer(ownerPhone, d, "3500");
        choose(lastBid);
        Map<String, Object> m = new HashMap<>();
        m.put("contactName", "张工");
        m.put("contactPhone", ownerPhone);
        m.put("detailId", d);
        m.put("actMoney", "3500");
        m.put("orderNum", "30");
        m.put("deliveryTime", "2024-06-01");
        m.put("deliveryAddr", "北京市北京市朝阳区建设路1号");
        m.put("attachmentUrl", "");
        m.put("remark", "");
        // The order's id is kept in lastOrder; deliver ships against it.
        lastOrder = id(ok(api().addOrder(TestBackend.json(m))), "orderId");
        return d;
    }

    /** The supplier ships 10 of lastOrder as AddDeliverGoodsActivity posts it; returns the delivery. */
    private String deliver(String supplierPhone, String ownerPhone, String detailId) {
        // The delivery is posted as the supplier; the owner logs back in before returning.
        TestBackend.login(supplierPhone);
        Map<String, Object> m = new HashMap<>();
        m.put("detailId", detailId);
        m.put("orderId", lastOrder);
        m.put("deliveryNum", "10");
        m.put("deliveryName", "赵六");
        m.put("deliveryTel", supplierPhone);
        m.put("deliveryCarNumber", "京A12345");
        m.put("deliveryRemark", "");
        m.put("deliveryAttachmentUrl", "");
        String id = id(ok(api().addDeliver(TestBackend.json(m))), "deliveryId");
        TestBackend.login(ownerPhone);
        return id;
    }

    // ------------------------------------------------------------------ screen helpers

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so tearDown also reaches a screen whose setup failed.
        started.add(c);
        return c.setup().get();
    }

    @SuppressWarnings("unchecked")
    private Activity startIntent(Intent intent) {
        try {
            // The screen class is loaded by the name in the intent's component.
            return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen started, which must be of the given class. */
    private static Intent next(Class<?> type) {
        // Takes the next recorded start from the application, so each call moves on to the next
        // screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap after the double-tap guard's interval. */
    private static void click(View v) {
        // Waiting a second first keeps the tap guard from refusing the tap; performClick returns
        // false for a view without a listener, which is allowed only for a CompoundButton.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(v.performClick() || v instanceof CompoundButton);
        idle();
    }

    /** Picks a photo through the picker from the grid's add slot and waits for its upload (two at most). */
    private static void addPhoto(Activity a, int gridId) {
        // Grants the storage and camera permissions, so the picker opens without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView grid = a.findViewById(gridId);
        int before = grid.getAdapter().getItemCount();
        // The grid's last item is its add slot.
        click(row(grid, before - 1).findViewById(R.id.iv_img));
        Intent pick = next(MatisseActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        try {
            File photo = File.createTempFile("photo", ".jpg");
            // A few bytes written to a temporary file ending in .jpg are what gets uploaded.
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            paths.add(photo.getPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Sends the picked path back as the picker's result, then waits for the grid to gain an
        // item, since the upload finishes off the main thread.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() > before);
    }

    /** For each step: submit, expect its toast, then fill in what was missing. */
    private static void refusals(Activity a, Object[][] steps) {
        for (Object[] step : steps) {
            // Submits with the form still incomplete, checks the latest toast against the expected
            // refusal, then runs the step's fill action.
            click(a.findViewById(R.id.tv_submit));
            assertEquals(step[0], toast());
            ((Runnable) step[1]).run();
        }
    }

    private static Runnable type(Activity a, int id, String text) {
        // Deferred, so the text is entered only once that step's refusal has been seen.
        return () -> ((TextView) a.findViewById(id)).setText(text);
    }

    private static Runnable tap(Activity a, int id, Runnable then) {
        return () -> {
            click(a.findViewById(id));
            then.run();
        };
    }

    /** Picks entry i of the open list dialog. */
    private static void choose(int i) {
        // Entries are the children of ll_items in the latest dialog, counted from 0.
        click(((ViewGroup) dialog().findViewById(R.id.ll_items)).getChildAt(i));
    }

    private static void rate(int percent) {
        ((SeekBar) dialog().findViewById(R.id.seek_bar)).setProgress(percent);
        click(dialog().findViewById(R.id.ll_ok));
    }

    /** Marks the named user in the open user picker and confirms. */
    private static void pickUser(String name) {
        Dialog d = dialog();
        // The user row is found by its visible name inside the picker's list.
        click(withText(d.findViewById(R.id.rv_list), name));
        click(d.findViewById(R.id.ll_ok));
    }

    /** The clickable view around the TextView showing that text. */
    private static View withText(View root, String text) {
        View v = find(root, text);
        // Climbs from the matching TextView to the nearest ancestor with a click listener; if none
        // has one it stops at the top view, and it returns null when the text is not found.
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View root, String text) {
        // Depth-first in child order, so the first match in layout order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls the list to its end, where the refresh layout asks for the next page. */
    private static void loadMore(RecyclerView list) {
        idle();
        // A million pixels reaches the end of any list used here.
        list.scrollBy(0, 1_000_000);
        idle();
    }

    /**
     * The row's view, scrolled into sight and laid out; laid out again while the layout itself
     * asked for another page (requests finish in place here).
     */
    private static View row(View list, int position) {
        idle();
        RecyclerView rv = (RecyclerView) list;
        rv.scrollToPosition(position);
        // The first pass always lays out; up to two more run while the adapter still has updates
        // pending, such as a page that arrived during the last layout.
        for (int i = 0; i < 3 && (i == 0 || rv.hasPendingAdapterUpdates()); i++) {
            rv.forceLayout();
            // A list not yet sized is measured at 720×1280 so rows can be laid out.
            int w = rv.getWidth() > 0 ? rv.getWidth() : 720;
            int h = rv.getHeight() > 0 ? rv.getHeight() : 1280;
            rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + w, rv.getTop() + h);
        }
        // Throws if the position is still not laid out after these passes.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // The latest toast may come from an earlier action if the last one showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog dialog() {
        // The dialog shown most recently, whether or not it is still showing.
        return ShadowDialog.getLatestDialog();
    }
}
