/*
 * Drives the supplier's screens under Robolectric against TestBackend's BackendServer, with each
 * test first building its data through Api calls and then asserting on views, toasts, dialogs and
 * the intents of the next screen. Setup helpers switch the logged-in user as they go. publish logs
 * in the owner, company(supplier, 1) logs in the supplier, and wonAndOrdered and received act as
 * the owner and then log the supplier back in. That is why each test calls publish before company
 * for the supplier, and bid only while the supplier is logged in. Every test gets two new phone
 * numbers, which also name its companies and project. start records each activity's controller so
 * tearDown can destroy them, and click, row and next stand in for a user's taps, layout and screen
 * changes.
 */
package store.zootopia.app.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import store.zootopia.app.R;
import store.zootopia.app.TestBackend;
import store.zootopia.app.activity.MainActivity;
import store.zootopia.app.activity.ProjectDetailActivity;
import store.zootopia.app.activity.ShopDetailActivity;
import store.zootopia.app.activity.UserListActivity;
import store.zootopia.app.activity.LoansListActivity;
import store.zootopia.app.activity.supplier.AddDeliverGoodsActivity;
import store.zootopia.app.activity.supplier.DeliverGoodDetailActivity;
import store.zootopia.app.activity.supplier.MyOfferProjectDetailActivity;
import store.zootopia.app.activity.supplier.OfferProjectDetailActivity;
import store.zootopia.app.activity.supplier.ShopManageActivity;
import store.zootopia.app.activity.supplier.SupplierBusinessDataActivity;
import store.zootopia.app.activity.supplier.SupplierProjectDetailActivity;
import store.zootopia.app.activity.supplier.SupplierProjectListActivity;
import store.zootopia.app.activity.supplier.TenderingProjectListActivity;
import store.zootopia.app.activity.supplier.UpdateShopInfoActivity;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.event.ConfirmDeliverEvent;
import store.zootopia.app.event.OfferSuccessEvent;
import store.zootopia.app.bean.OfferDetailItem;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.bean.UserSelItem;
import store.zootopia.app.net.Api;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.DateUtils;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.SPUtil;

/**
 * The supplier's screens, as a user of an approved supplier company, on projects that
 * an owner published, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplierTest {

    /**
     * Seeded from the clock modulo 10,000,000 so numbers from separate runs are unlikely to
     * repeat; phone() increments it once per number.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 10_000_000));
    /**
     * Kept so company() can approve a company through auditCompany.
     */
    private BackendServer server;
    /**
     * Controllers in start order; tearDown walks this list backwards.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private String owner;
    private String supplier;
    /**
     * Set by publish and passed as the ID extra to the project screens.
     */
    private String projectId;
    /**
     * The detailIds of the items publish created, in creation order.
     */
    private List<String> items;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Two distinct numbers per test, so companies and projects from other tests never share
        // these names.
        owner = phone();
        supplier = phone();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run newest first, so a screen is always torn down before the one
        // that opened it.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void workbenchShowsFiguresAndOpensEachEntry() {
        // Two open items with the supplier logged in afterwards; bidding on one of them makes the
        // offered count exactly 1.
        publish(2);
        company(supplier, 1);
        bid(items.get(0), "20");
        // Stored before MainActivity is built so the saved flag is already there when it sets up.
        SPUtil.saveData(RuntimeEnvironment.getApplication(), MainActivity.PRIVACY_AGREED, true);
        MainActivity main = start(MainActivity.class, null);
        main.selectTab(2);
        idle();
        View work = main.getPage(2).getView();
        assertEquals("公司" + supplier, text(work, R.id.tv_name));
        // The expected open-item count comes from the same API the workbench reads, so the
        // assertion holds however many open items the backend holds.
        int open = ok(api().getPlantformData()).data.gNotBidNum;
        assertTrue(open > 0);
        assertEquals("" + open, text(work, R.id.tv_ktb_count));
        assertEquals("1", text(work, R.id.tv_ytb_count));
        assertEquals("0", text(work, R.id.tv_dfh_count));

        // Index i of ids opens screens[i]; only the first three share a screen, and they differ by
        // the TYPE extra in types.
        int[] ids = {R.id.ll_ktb, R.id.ll_ytb, R.id.ll_dfh, R.id.ll_shop_main, R.id.ll_project_search,
                R.id.ll_business_data, R.id.ll_users, R.id.ll_loans, R.id.ll_good_manage};
        Class<?>[] screens = {TenderingProjectListActivity.class, TenderingProjectListActivity.class,
                TenderingProjectListActivity.class, ShopManageActivity.class, SupplierProjectListActivity.class,
                SupplierBusinessDataActivity.class, UserListActivity.class, LoansListActivity.class,
                ShopDetailActivity.class};
        int[] types = {11, 12, 13};
        for (int i = 0; i < ids.length; i++) {
            // Each click's intent is taken by next, so the following iteration sees only the next
            // started screen.
            click(work.findViewById(ids[i]));
            Intent next = next(main);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i < 3) {
                assertEquals(types[i], next.getIntExtra("TYPE", 0));
            }
        }
    }

    @Test
    public void tenderingListsByStatePagedWithTheirButtons() {
        // Eleven items are one more than a page, so paging can be observed.
        publish(11);
        company(supplier, 1);
        TenderingProjectListActivity open = start(TenderingProjectListActivity.class, type(11));
        RecyclerView list = open.findViewById(R.id.rv_list);
        int all = ok(api().getSupplierProjectList(11, null, 1, 1000)).data.size();
        assertTrue(all > 10);
        // The first page holds 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling far past the end makes the list request its second page; with all above 10 it
        // grows to min(20, all) rows.
        list.scrollBy(0, 100_000);
        idle();
        assertEquals(Math.min(20, all), list.getAdapter().getItemCount());
        // All 11 items published here are expected within these first two pages.
        assertTrue(ids(list).containsAll(items));
        click(row(list, 0).findViewById(R.id.tv_offer));
        Intent offer = next(open);
        assertEquals(OfferProjectDetailActivity.class.getName(), offer.getComponent().getClassName());
        // The offer screen receives the tapped row's detailId as the ID extra.
        String detailId = offer.getStringExtra("ID");
        assertEquals(ids(list).get(0), detailId);
        // A new TYPE 12 screen then shows just this one offer, labelled with the supplier's own
        // price text.
        bid(detailId, "15");
        TenderingProjectListActivity offered = start(TenderingProjectListActivity.class, type(12));
        RecyclerView offers = offered.findViewById(R.id.rv_list);
        assertEquals(1, offers.getAdapter().getItemCount());
        assertTrue(texts(row(offers, 0)).contains("我的报价"));
        click(row(offers, 0).findViewById(R.id.project_top_view));
        Intent mine = next(offered);
        assertEquals(MyOfferProjectDetailActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(detailId, mine.getStringExtra("ID"));

        // Once the owner picks the bid and orders, the TYPE 13 list shows the order, and its first
        // record opens the delivery screen with the orderId extra.
        String orderId = wonAndOrdered(detailId);
        TenderingProjectListActivity toDeliver = start(TenderingProjectListActivity.class, type(13));
        RecyclerView orders = toDeliver.findViewById(R.id.rv_list);
        assertEquals(1, orders.getAdapter().getItemCount());
        ViewGroup records = row(orders, 0).findViewById(R.id.ll_type_3_records);
        click(records.getChildAt(0));
        Intent deliver = next(toDeliver);
        assertEquals(DeliverGoodDetailActivity.class.getName(), deliver.getComponent().getClassName());
        assertEquals(orderId, deliver.getStringExtra("orderId"));
    }

    @Test
    public void makeAnOffer() throws Exception {
        publish(1);
        company(supplier, 1);
        // Both lists are started before the offer, so the later assertions show that each of them
        // updates after the offer succeeds.
        TenderingProjectListActivity open = start(TenderingProjectListActivity.class, type(11));
        TenderingProjectListActivity offered = start(TenderingProjectListActivity.class, type(12));
        assertTrue(ids(open.findViewById(R.id.rv_list)).contains(items.get(0)));

        ProjectDetailActivity project = start(ProjectDetailActivity.class,
                new Intent().putExtra("ID", projectId));
        RecyclerView rows = project.findViewById(R.id.rc_list);
        // The offer button is looked up in row 1 of the project screen's list.
        click(row(rows, 1).findViewById(R.id.tv_offer));
        Intent intent = next(project);
        assertEquals(OfferProjectDetailActivity.class.getName(), intent.getComponent().getClassName());

        OfferProjectDetailActivity offer = start(OfferProjectDetailActivity.class, intent);
        // The contact phone field starts with the logged-in supplier's number.
        assertEquals(supplier, ((EditText) offer.findViewById(R.id.et_contactPhone)).getText().toString());
        // Submitting without a price stops at a toast instead of sending the offer.
        click(offer.findViewById(R.id.tv_submit));
        assertEquals("请输入单价", ShadowToast.getTextOfLatestToast());

        // Permissions are granted before the photo tile is tapped, so the tap reaches the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView photos = offer.findViewById(R.id.rl_img_list);
        for (int i = 1; i <= 3; i++) {
            pickPhoto(offer, photos, i);
        }
        // Three uploaded photos plus the add tile would make four rows, so a count of 3 means the
        // add tile is gone once three photos are present.
        assertEquals(3, photos.getAdapter().getItemCount());

        ((EditText) offer.findViewById(R.id.et_bidMoney)).setText("12.5");
        ((EditText) offer.findViewById(R.id.et_contactName)).setText("李四");
        ((EditText) offer.findViewById(R.id.et_remark)).setText("含运费");
        // The total is price × quantity, 12.5 × 10 (expectNum from publish) = 125, formatted by
        // HelpUtils.formatMoney.
        assertEquals(HelpUtils.formatMoney(125), text(offer.getWindow().getDecorView(), R.id.tv_total));
        click(offer.findViewById(R.id.tv_submit));
        // A second submit with a price opens a confirmation dialog repeating the total; its ll_ok
        // button sends the offer.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(HelpUtils.formatMoney(125), text(confirm.getWindow().getDecorView(), R.id.tv_total));
        click(confirm.findViewById(R.id.ll_ok));
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(offer.isFinishing());
        // After success the item leaves the open list, and the offered list becomes exactly the
        // one published item.
        assertFalse(ids(open.findViewById(R.id.rv_list)).contains(items.get(0)));
        assertEquals(items, ids(offered.findViewById(R.id.rv_list)));

        // As the owner, the stored bid is read back to check every submitted field; the three
        // photo URLs are stored comma-joined.
        TestBackend.login(owner);
        ProjectItem seen = ok(api().getProjectMaterialsDetails(22, items.get(0))).data.detail;
        assertEquals(1, seen.bidList.size());
        OfferDetailItem bid = ok(api().getSelOfferDetail(seen.bidList.get(0).bidId)).data.detailBid;
        assertEquals(12.5, Double.parseDouble(bid.bidMoney), 0);
        assertEquals("李四", bid.contactName);
        assertEquals("含运费", bid.remark);
        assertEquals(3, bid.attachmentUrl.split(",").length);
    }

    @Test
    public void myOfferShowsAndTakesANewPrice() {
        publish(1);
        company(supplier, 1);
        bid(items.get(0), "20");
        MyOfferProjectDetailActivity mine = start(MyOfferProjectDetailActivity.class,
                new Intent().putExtra("ID", items.get(0)));
        assertEquals(HelpUtils.formatMoney(20), text(mine.getWindow().getDecorView(), R.id.tv_price));

        // The new-price dialog rejects an empty price with a toast and stays open; a valid price
        // closes it and updates both the screen and the stored bidMoney.
        click(mine.findViewById(R.id.tv_upload_offer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.ll_ok));
        assertEquals("请输入单价", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_price)).setText("18.5");
        click(dialog.findViewById(R.id.ll_ok));
        assertFalse(dialog.isShowing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HelpUtils.formatMoney(18.5), text(mine.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("18.5", ok(api().getProjectMaterialsDetails(12, items.get(0))).data.detailBid.bidMoney);
    }

    @Test
    public void supplierProjectSearchAndDetail() {
        publish(1);
        company(supplier, 1);
        bid(items.get(0), "30");
        String orderId = wonAndOrdered(items.get(0));
        // Four of the ten ordered units are delivered, giving the detail screen one delivery
        // record to show.
        deliver(orderId, "4");

        SupplierProjectListActivity search = start(SupplierProjectListActivity.class, null);
        RecyclerView list = search.findViewById(R.id.rv_list);
        // The supplier is new, so the list holds only this test's project.
        assertEquals(1, list.getAdapter().getItemCount());
        EditText key = search.findViewById(R.id.et_key);
        key.setText("没有的项目");
        // Pressing Enter in the key field runs the search; a name that matches nothing leaves no
        // rows.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // A prefix of this project's name finds it again.
        key.setText(projectName().substring(0, 4));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(list, 0).findViewById(R.id.ll_project));
        Intent intent = next(search);
        assertEquals(SupplierProjectDetailActivity.class.getName(), intent.getComponent().getClassName());

        SupplierProjectDetailActivity detail = start(SupplierProjectDetailActivity.class, intent);
        RecyclerView rows = detail.findViewById(R.id.rc_list);
        // Row 0 carries the project name and row 1 the material item.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(texts(row(rows, 0)).contains(projectName()));
        View item = row(rows, 1);
        assertTrue(texts(item).contains("螺纹钢0"));
        // After a ConfirmDeliverEvent the screen still holds the same two rows.
        EventBus.getDefault().post(new ConfirmDeliverEvent());
        idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        EventBus.getDefault().post(new OfferSuccessEvent());
        idle();
        // Row 1 is fetched again because the adapter may have bound a new view after the event.
        item = row(rows, 1);
        ViewGroup deliveries = item.findViewById(R.id.ll_deliver);
        assertEquals(1, deliveries.getChildCount());
        assertTrue(texts(deliveries).contains("未收货"));
        // Tapping the delivery row opens a dialog with the car number, and the look-detail button
        // opens one that shows the item's remark under its spec label.
        click(deliveries.getChildAt(0));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("京A12345"));
        click(item.findViewById(R.id.tv_look_detail));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("规格要求\nHRB400"));
    }

    @Test
    public void deliverGoodsForAnOrder() throws Exception {
        publish(1);
        company(supplier, 1);
        bid(items.get(0), "30");
        String orderId = wonAndOrdered(items.get(0));

        DeliverGoodDetailActivity record = start(DeliverGoodDetailActivity.class,
                new Intent().putExtra("orderId", orderId));
        View page = record.getWindow().getDecorView();
        // The ordered quantity of 10 from wonAndOrdered; with no deliveries yet the list title
        // stays hidden.
        assertEquals("10", text(page, R.id.tv_orderNum));
        assertEquals(View.GONE, page.findViewById(R.id.ll_list_title).getVisibility());
        click(record.findViewById(R.id.tv_add_order));
        Intent intent = next(record);
        assertEquals(AddDeliverGoodsActivity.class.getName(), intent.getComponent().getClassName());

        AddDeliverGoodsActivity form = start(AddDeliverGoodsActivity.class, intent);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        pickPhoto(form, form.findViewById(R.id.rl_img_list), 1);
        ((EditText) form.findViewById(R.id.et_deliveryCarNumber)).setText("京A12345");
        // With the car number filled in but no quantity, submit stops at a toast.
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请输入发货数量", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_deliveryNum)).setText("4");
        ((EditText) form.findViewById(R.id.et_deliveryRemark)).setText("下午到");
        click(form.findViewById(R.id.tv_submit));
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // The record screen, still open beneath the form, shows the new delivery without being
        // restarted.
        ViewGroup records = record.findViewById(R.id.ll_records);
        assertEquals(1, records.getChildCount());
        assertTrue(texts(records).contains("京A12345"));
        assertTrue(texts(records).contains("未收货"));
        click(records.getChildAt(0));
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("下午到"));

        // Once the owner confirms receipt, a new record screen shows the received state.
        received(items.get(0), "4", "120");
        DeliverGoodDetailActivity again = start(DeliverGoodDetailActivity.class,
                new Intent().putExtra("orderId", orderId));
        assertTrue(texts(again.findViewById(R.id.ll_records)).contains("已收货"));
    }

    @Test
    public void shopProfileAndItsUpdate() {
        company(supplier, 1);
        SPUtil.saveData(RuntimeEnvironment.getApplication(), MainActivity.PRIVACY_AGREED, true);
        MainActivity main = start(MainActivity.class, null);
        main.selectTab(2);
        idle();
        View work = main.getPage(2).getView();
        click(work.findViewById(R.id.ll_shop_main));
        ShopManageActivity shop = start(ShopManageActivity.class, next(main));
        View page = shop.getWindow().getDecorView();
        assertEquals("公司" + supplier, text(page, R.id.tv_shop_name));
        // The category "1" sent at company creation is shown as the operating field, and the
        // summary is the one company() posted.
        assertEquals("钢材", text(page, R.id.tv_operating));
        assertEquals("简介" + supplier, text(page, R.id.tv_companySummary));
        click(shop.findViewById(R.id.iv_update));
        Intent intent = next(shop);
        assertEquals(UpdateShopInfoActivity.class.getName(), intent.getComponent().getClassName());

        UpdateShopInfoActivity update = start(UpdateShopInfoActivity.class, intent);
        // The area data has to be loaded before the area picker can list provinces.
        TestBackend.waitFor(() -> !MainApplication.options3Items.isEmpty());
        ((EditText) update.findViewById(R.id.et_name)).setText("新店名" + supplier);
        click(update.findViewById(R.id.rl_ok));
        // The shop update is refused until an area is picked.
        assertEquals("请选择门店所在地", ShadowToast.getTextOfLatestToast());
        click(update.findViewById(R.id.ll_address_ssq));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pick(picker, "广东省", "深圳市", "南山区");
        click(find(picker, "确定"));
        ((EditText) update.findViewById(R.id.et_address_detail)).setText("科技园南路18号");
        ((EditText) update.findViewById(R.id.et_shop_introduce)).setText("钢材直销");
        click(update.findViewById(R.id.rl_ok));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());

        // The shop page opened earlier shows the new values once the update screen finishes; the
        // address is province, city, district and street joined together.
        assertEquals("新店名" + supplier, text(page, R.id.tv_shop_name));
        assertEquals("钢材直销", text(page, R.id.tv_companySummary));
        assertEquals("广东省深圳市南山区科技园南路18号", text(page, R.id.tv_shop_addr));
        // The shop detail page shows the new name, summary and city in its header row and the new
        // name in its title.
        click(work.findViewById(R.id.ll_good_manage));
        ShopDetailActivity detail = start(ShopDetailActivity.class, next(main));
        String header = texts(row(detail.findViewById(R.id.rv_list), 0));
        assertTrue(header, header.contains("新店名" + supplier) && header.contains("钢材直销")
                && header.contains("深圳市"));
        assertEquals("新店名" + supplier, text(detail.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void businessDataForAYearGoesToTheChart() throws Exception {
        publish(2);
        company(supplier, 1);
        // Two bids and one win: bidCount 2, isBidCount 1, noBidCount 0, isBidSum is the order's
        // actMoney 300, and actSum is the received money 120.
        bid(items.get(0), "30");
        bid(items.get(1), "8");
        String orderId = wonAndOrdered(items.get(0));
        deliver(orderId, "4");
        received(items.get(0), "4", "120");

        SupplierBusinessDataActivity data = start(SupplierBusinessDataActivity.class, null);
        View page = data.getWindow().getDecorView();
        assertEquals(DateUtils.getYear(), text(page, R.id.tv_year));
        assertEquals("2", text(page, R.id.tv_bidCount));
        assertEquals("1", text(page, R.id.tv_isBidCount));
        assertEquals("0", text(page, R.id.tv_noBidCount));
        assertEquals("300", text(page, R.id.tv_isBidSum));
        assertEquals("120", text(page, R.id.tv_actSum));
        assertTrue(texts(data.findViewById(R.id.ll_records)).contains("钢材销售总额:"));
        // The chart is drawn by loading a javascript: URL whose category list and figures come
        // from the year's data.
        String chart = shadowOf((android.webkit.WebView) data.findViewById(R.id.wv_echart)).getLastLoadedUrl();
        assertTrue(chart, chart.startsWith("javascript: showChart(['钢材'],") && chart.contains("120"));
        // The chart page finishing its load after the data came draws the chart then.
        android.webkit.WebView web = data.findViewById(R.id.wv_echart);
        web.loadUrl("file:///android_asset/echart/pie.html");
        // Calling onPageFinished by hand loads the same chart URL again, so a page that loads
        // after the data still gets drawn.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/echart/pie.html");
        assertEquals(chart, shadowOf(web).getLastLoadedUrl());

        click(data.findViewById(R.id.ll_year));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.dpv_year);
        // setValueInternal is private; calling it with notify true fires the picker's change
        // listener just as a user scroll would.
        Method pick = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        pick.setAccessible(true);
        pick.invoke(year, year.getValue() - 1, true);
        click(picker.findViewById(R.id.tv_confirm));
        // The year before the current one has no data, so the counts are 0 and the chart is
        // hidden.
        assertEquals(String.valueOf(Integer.parseInt(DateUtils.getYear()) - 1), text(page, R.id.tv_year));
        assertEquals("0", text(page, R.id.tv_bidCount));
        assertEquals("0", text(page, R.id.tv_actSum));
        assertEquals(View.GONE, data.findViewById(R.id.wv_echart).getVisibility());
    }

    @Test
    public void refreshEndsWhenTheNetworkFails() {
        publish(1);
        company(supplier, 1);
        // Each of the four screens has a SwipeRefreshLayout with id refresh; the TYPE 31 list also
        // needs the project ID.
        Activity[] screens = {start(SupplierProjectListActivity.class, null),
                start(TenderingProjectListActivity.class, type(11)),
                start(TenderingProjectListActivity.class, type(31).putExtra("ID", projectId)),
                start(SupplierProjectDetailActivity.class, new Intent().putExtra("ID", projectId))};
        for (Activity a : screens) {
            // As a pull-down ends: the spinner shows and the refresh listener is called.
            SwipeRefreshLayout layout = a.findViewById(R.id.refresh);
            layout.setRefreshing(true);
            // The listener is read from the layout's private mListener field, since the layout
            // offers no getter for it.
            SwipeRefreshLayout.OnRefreshListener pulled = ReflectionHelpers.getField(layout, "mListener");
            // The refresh runs with the network cut off, and the spinner must still stop.
            TestBackend.offline(pulled::onRefresh);
            assertFalse(layout.isRefreshing());
        }
    }

    // ------------------------------------------------------------------ platform and owner side

    private static String phone() {
        // "135" plus the counter modulo 100,000,000 padded to eight digits, for an 11-digit
        // number; a counter of 1234567 gives "13501234567".
        return "135" + String.format("%08d", SEQ.incrementAndGet() % 100_000_000);
    }

    private static Api api() {
        return NetTool.getApi();
    }

    /**
     * Blocks for the first reply and fails the test with the server's msg when it does not report
     * success.
     */
    private static <T extends BaseResponse<?>> T ok(Observable<T> call) {
        T reply = call.blockingFirst();
        assertTrue(reply.msg, reply.isSuccess());
        return reply;
    }

    /** A logged-in user of an approved company (1 supplier, 2 owner), posted as CreateGroupDetailActivity does. */
    private UserInfo company(String phone, int type) {
        // Logging in first makes the created company belong to this phone's user, who stays logged
        // in afterwards.
        TestBackend.login(phone);
        Map<String, Object> m = new HashMap<>();
        m.put("companyName", "公司" + phone);
        m.put("companyType", type);
        m.put("companySummary", "简介" + phone);
        m.put("provinceCode", "110000");
        m.put("cityCode", "110100");
        m.put("regionCode", "110101");
        m.put("address", "长安街1号");
        m.put("contactUser", "张三");
        m.put("phoneNumber", phone);
        m.put("certificateImgUrl", "cert.jpg");
        m.put("companyImgUrl", "shop.jpg");
        m.put("isTaxplayer", 1);
        m.put("adminAccount", "admin" + phone);
        m.put("applyUserName", "张三");
        // Only suppliers (type 1) send an operating category list.
        if (type == 1) {
            m.put("operating", List.of(Map.of("categoryId", "1")));
        }
        ok(api().createCompany(TestBackend.json(m)));
        // Approving straight away means the reloaded user already belongs to an approved company.
        server.auditCompany("公司" + phone, true, "");
        return TestBackend.reloadUser();
    }

    private String projectName() {
        return "滨江项目" + owner;
    }

    /** The owner's project with n material items, approved for bids as ApproveProjectDetailActivity does. */
    private void publish(int n) {
        // Also logs the owner in, and the owner stays logged in after publish returns.
        UserInfo me = company(owner, 2);
        Map<String, Object> p = new HashMap<>();
        p.put("projectName", projectName());
        p.put("projectSummary", "住宅");
        p.put("projectCode", "P" + owner);
        p.put("partaName", "甲方");
        p.put("provinceCode", "110000");
        p.put("cityCode", "110100");
        p.put("regionCode", "110101");
        p.put("address", "滨江路");
        p.put("contractStartTime", "2024-01-01");
        p.put("contractEndTime", "2030-12-31");
        p.put("contractMoneySum", "1000000");
        p.put("materialRate", "60");
        p.put("manRate", "40");
        p.put("payType", "月结");
        p.put("offerRequirement", "含税");
        p.put("invoiceRequirement", "专票");
        p.put("remark", "");
        p.put("status", 1);
        // The owner is the project's only person.
        p.put("projectPersonList", List.of(new UserSelItem(me.userId, 1)));
        // The created project's id is read from the reply's data map.
        projectId = (String) ((Map<?, ?>) ok(api().createProject(TestBackend.json(p))).data).get("projectId");
        items = new ArrayList<>();
        // Each item is added and then approved with status 3 before the next one, so every created
        // item can take bids.
        for (int i = 0; i < n; i++) {
            Map<String, Object> d = new HashMap<>();
            d.put("projectId", projectId);
            d.put("endTime", "7");
            d.put("unit", "吨");
            d.put("expectNum", "10");
            d.put("category1", "1");
            d.put("category2", "11");
            d.put("remark", "HRB400");
            d.put("attachmentUrl", "");
            d.put("productName", "螺纹钢" + i);
            d.put("assignCompanyId", "");
            String id = (String) ((Map<?, ?>) ok(api().addToList(TestBackend.json(d))).data).get("detailId");
            Map<String, Object> a = new HashMap<>();
            a.put("detailId", id);
            a.put("status", 3);
            a.put("auditRemark", "");
            ok(api().approveProjectMaterials(TestBackend.json(a)));
            items.add(id);
        }
    }

    /** The logged-in supplier's offer, posted as OfferProjectDetailActivity does. */
    private void bid(String detailId, String price) {
        // Sent with whichever user is logged in, so the supplier has to be logged in when this is
        // called.
        Map<String, String> b = new HashMap<>();
        b.put("detailId", detailId);
        b.put("bidMoney", price);
        b.put("contactName", "王五");
        b.put("contactPhone", supplier);
        b.put("attachmentUrl", "");
        b.put("remark", "");
        ok(api().offerProjectMaterials(TestBackend.json(b)));
    }

    /** The owner chooses the supplier's bid and orders 10 as SelOfferDetailActivity and AddOrderActivity do. */
    private String wonAndOrdered(String detailId) {
        TestBackend.login(owner);
        ProjectItem d = ok(api().getProjectMaterialsDetails(22, detailId)).data.detail;
        Map<String, Object> sel = new HashMap<>();
        // Takes bidList's first entry, so the supplier's bid must be the item's first.
        sel.put("bidId", d.bidList.get(0).bidId);
        sel.put("isBid", 1);
        ok(api().updateOffer(TestBackend.json(sel)));
        Map<String, Object> o = new HashMap<>();
        o.put("contactName", "收货员");
        o.put("contactPhone", owner);
        o.put("detailId", detailId);
        // The order is for 10 units at an actMoney of 300, which the business-data test shows as
        // isBidSum.
        o.put("actMoney", "300");
        o.put("orderNum", "10");
        o.put("deliveryTime", "2030-01-01");
        o.put("deliveryAddr", "北京市滨江路");
        o.put("attachmentUrl", "");
        o.put("remark", "");
        ok(api().addOrder(TestBackend.json(o)));
        TestBackend.login(supplier);
        // Logged back in as the supplier, it returns the first order of the first TYPE 13 project,
        // which is this one because the supplier is new to this test.
        return ok(api().getSupplierProjectList(13, null, 1, 10)).data.get(0).orderList.get(0).orderId;
    }

    /** The supplier's delivery, posted as AddDeliverGoodsActivity does. */
    private void deliver(String orderId, String num) {
        Map<String, Object> x = new HashMap<>();
        x.put("orderId", orderId);
        x.put("deliveryNum", num);
        x.put("deliveryName", "司机");
        x.put("deliveryTel", supplier);
        x.put("deliveryCarNumber", "京A12345");
        x.put("deliveryRemark", "");
        x.put("deliveryAttachmentUrl", "");
        ok(api().addDeliver(TestBackend.json(x)));
    }

    /** The owner takes the item's first delivery as received, as ConfirmDeliverActivity posts it. */
    private void received(String detailId, String num, String money) {
        TestBackend.login(owner);
        // As the owner, the item's first delivery is confirmed with the given actNum and actMoney,
        // status "2" and today's date, and the supplier is then logged back in.
        ProjectItem detail = ok(api().getProjectMaterialsDetails(24, detailId)).data.detail;
        Map<String, Object> confirm = new HashMap<>();
        confirm.put("deliveryId", detail.deliveryList.get(0).deliveryId);
        confirm.put("actNum", num);
        confirm.put("actMoney", money);
        confirm.put("consigneeTime", DateUtils.getToday10());
        confirm.put("consigneeAttachmentUrl", "");
        confirm.put("consigneeRemark", "");
        confirm.put("status", "2");
        ok(api().confirmDeliver(TestBackend.json(confirm)));
        TestBackend.login(supplier);
    }

    // ------------------------------------------------------------------ screen helpers

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume; the controller is kept for
        // tearDown, and idle() lets the first loads finish.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    private static Intent type(int type) {
        return new Intent().putExtra("TYPE", type);
    }

    /** The next screen's intent, passed through a Parcel as the system passes it. */
    private static Intent next(Activity from) {
        // Fails when the last action started no screen; taking the intent also removes it, so each
        // call sees a new one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        Parcel p = Parcel.obtain();
        // The round trip through a Parcel fails here if an extra could not cross the system
        // boundary.
        p.writeParcelable(intent, 0);
        p.setDataPosition(0);
        Intent copy = p.readParcelable(Intent.class.getClassLoader());
        p.recycle();
        // Setting the class loader lets bundle extras holding app classes be read back.
        copy.setExtrasClassLoader(SupplierTest.class.getClassLoader());
        return copy;
    }

    /** A photo chosen in the picker, compressed and uploaded: the grid then holds n photos. */
    private void pickPhoto(Activity screen, RecyclerView grid, int n) throws Exception {
        // The add tile is the grid's last row.
        View add = row(grid, grid.getAdapter().getItemCount() - 1);
        click(add.findViewById(R.id.iv_img));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        // A separate directory per photo number gives each pick its own path.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + n);
        dir.mkdirs();
        File file = new File(dir, "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // The selected path is delivered as MatisseActivity's result, and the wait lasts until the
        // screen has compressed and uploaded the photo and n rows show it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        TestBackend.waitFor(() -> uploaded(grid) == n);
    }

    /**
     * Counts rows with a visible delete icon, so the add tile, whose icon is not visible, is left
     * out.
     */
    private static int uploaded(RecyclerView grid) {
        int n = 0;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View del = row(grid, i).findViewById(R.id.iv_del);
            if (del.getVisibility() == View.VISIBLE) {
                n++;
            }
        }
        return n;
    }

    /** The material items a tendering list holds. */
    private static List<String> ids(RecyclerView list) {
        try {
            // Reads the adapter's private mData list reflectively and expects every element to be
            // a ProjectItem.
            Field data = list.getAdapter().getClass().getDeclaredField("mData");
            data.setAccessible(true);
            List<String> ids = new ArrayList<>();
            for (Object item : (List<?>) data.get(list.getAdapter())) {
                ids.add(((ProjectItem) item).detailId);
            }
            return ids;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row view at a position, laid out. */
    private static View row(RecyclerView list, int position) {
        // An exact 720-pixel width and a very tall AT_MOST height lay out every row, so
        // findViewHolderForAdapterPosition finds a holder for any position.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** A user's tap: past the double-tap guard, then the main thread settles. */
    private static void click(View v) {
        try {
            // Setting HelpUtils' static lastClickTime to 0 keeps the double-tap guard from
            // dropping taps that come in quick succession.
            Field last = HelpUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails the test.
        assertTrue(v.performClick());
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including results posted back from network
        // calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the visible views under root, one a line. */
    private static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        // An invisible or gone view contributes nothing, and neither does anything under it.
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView) {
                sb.append(((TextView) root).getText()).append('\n');
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    sb.append(texts(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }

    /** Taps each level's item of the area picker by its name. */
    private static void pick(View picker, String... names) {
        List<ListView> lists = new ArrayList<>();
        // The picker's lists are gathered in tree order, one per level: province, then city, then
        // district.
        collectLists(picker, lists);
        for (int level = 0; level < names.length; level++) {
            ListView list = lists.get(level);
            int position = 0;
            // Walks the level's adapter by position until a row's text equals the name, so every
            // name must be present in its list.
            while (!names[level].contentEquals(((TextView) list.getAdapter().getView(position, null, list)).getText())) {
                position++;
            }
            // The item click is performed with a null view; clicking at one level fills the next
            // level's list before the loop reaches it.
            list.performItemClick(null, position, position);
        }
    }

    private static void collectLists(View root, List<ListView> lists) {
        // Stops at a ListView without looking inside it.
        if (root instanceof ListView) {
            lists.add((ListView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collectLists(((ViewGroup) root).getChildAt(i), lists);
            }
        }
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string exactly,
     * or null when none does.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
