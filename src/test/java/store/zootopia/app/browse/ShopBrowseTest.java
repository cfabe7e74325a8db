/*
 * Exercises the mall side through real screens against the test backend. It covers goods and
 * supplier search with their empty views and cover pictures, and home banners opening a catalogue
 * product and shop. It also covers product detail, where adding to procurement needs a login and
 * an owner project and the form refuses each missing or bad field with a toast. Last, it covers
 * shop detail, whose products come in rows of ten per page. Data is seeded under a fresh tag, then
 * the user is logged out or switched before the screens are driven.
 */
package store.zootopia.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import store.zootopia.app.R;
import store.zootopia.app.TestBackend;
import store.zootopia.app.activity.GoodsSearchListActivity;
import store.zootopia.app.activity.LoginByCodeActivity;
import store.zootopia.app.activity.MainActivity;
import store.zootopia.app.activity.ProductDetailActivity;
import store.zootopia.app.activity.ShopDetailActivity;
import store.zootopia.app.activity.SupplierSearchListActivity;
import store.zootopia.app.activity.fragment.ShopMallRecommendFragment;
import store.zootopia.app.activity.owner.AddToProcurementActivity;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.net.NetTool;

/** Goods and supplier search, product detail with add to procurement, and shop detail. */
@RunWith(RobolectricTestRunner.class)
public class ShopBrowseTest extends BrowseBase {

    @Test
    public void goodsAndSupplierSearchListMatchesAndOpenTheirDetail() {
        String tag = tag();
        // A supplier company (type 1) with two tagged products. The second company below has none,
        // yet it still counts among the suppliers found by tag.
        UserInfo steel = company(1, "建材" + tag);
        String rebar = product(steel.companyId, "螺纹钢" + tag);
        product(steel.companyId, "型钢" + tag);
        company(1, "木业" + tag);
        logout();
        MainActivity main = startMain();
        // Switching to the shop tab makes page 1 of the main activity the mall page used below.
        click(main.findViewById(R.id.tv_tab_shop));
        Fragment shop = main.getPage(1);

        click(shop.getView().findViewById(R.id.ll_search));
        GoodsSearchListActivity goods = start(GoodsSearchListActivity.class, next(GoodsSearchListActivity.class));
        RecyclerView list = goods.findViewById(R.id.rv_list);
        search(goods, tag);
        assertEquals(2, count(list));
        search(goods, "螺纹钢" + tag);
        assertEquals(1, count(list));
        click(row(list, 0).findViewById(R.id.rl_good));
        Intent product = next(ProductDetailActivity.class);
        assertEquals(rebar, product.getStringExtra("ID"));
        assertEquals("螺纹钢" + tag, product.getStringExtra("NAME"));
        // This catalogue product has a picture. The test waits until its cover loads and keeps
        // that drawable to compare with later.
        search(goods, "C30商品混凝土");
        ImageView cover = row(list, 0).findViewById(R.id.iv_good);
        TestBackend.waitFor(() -> cover.getDrawable() != null);
        Drawable picture = cover.getDrawable();
        // A product added with only a name and no picture.
        JSONObject bare = new JSONObject();
        bare.put("productName", "无图钢" + tag);
        server.addProduct(steel.companyId, bare);
        search(goods, "无图钢" + tag);
        ImageView none = row(list, 0).findViewById(R.id.iv_good);
        // Its cover must get some drawable that is not the loaded picture, so a product without a
        // picture still shows an image.
        TestBackend.waitFor(() -> none.getDrawable() != null && none.getDrawable() != picture);
        search(goods, "没有" + tag);
        assertEquals(View.VISIBLE, goods.findViewById(R.id.rl_empty).getVisibility());
        // With no match the empty layout replaces the list rather than sitting next to it.
        assertEquals(View.GONE, list.getVisibility());

        // The recommend fragment is a child of the mall page. Its first row's more link opens
        // supplier search.
        Fragment recommend = shop.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopMallRecommendFragment).findFirst().get();
        click(row(recommend.getView().findViewById(R.id.rv_list), 0).findViewById(R.id.ll_more));
        SupplierSearchListActivity suppliers = start(SupplierSearchListActivity.class, next(SupplierSearchListActivity.class));
        list = suppliers.findViewById(R.id.rv_list);
        search(suppliers, tag);
        // Both tagged companies match, the one without products included.
        assertEquals(2, count(list));
        search(suppliers, "建材" + tag);
        assertEquals(1, count(list));
        assertEquals("建材" + tag, ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        click(row(list, 0).findViewById(R.id.ll_project));
        assertEquals(steel.companyId, next(ShopDetailActivity.class).getStringExtra("companyId"));
        search(suppliers, "没有" + tag);
        assertEquals(View.VISIBLE, suppliers.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void homeBannersOpenTheirProductAndShop() {
        logout();
        MainActivity main = startMain();
        View top = row(main.getPage(0).getView().findViewById(R.id.rc_list), 0);
        // The banner view's first child is taken as the pager. Its children 0 and 1 are the
        // product banner and the shop banner.
        ViewGroup pager = (ViewGroup) ((ViewGroup) top.findViewById(R.id.top_banner)).getChildAt(0);
        click(pager.getChildAt(0));
        ProductDetailActivity product = start(ProductDetailActivity.class, next(ProductDetailActivity.class));
        assertEquals("HRB400螺纹钢 Φ20", text(product, R.id.tv_productName));
        click(pager.getChildAt(1));
        ShopDetailActivity shop = start(ShopDetailActivity.class, next(ShopDetailActivity.class));
        assertEquals("华东钢材供应有限公司",
                ((TextView) row(shop.findViewById(R.id.rv_list), 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void productDetailOpensItsShopAndAddsToAProcurementList() {
        String tag = tag();
        UserInfo supplier = company(1, "钢厂" + tag);
        String id = product(supplier.companyId, "钢板" + tag);
        logout();
        ProductDetailActivity detail = start(ProductDetailActivity.class,
                intent(ProductDetailActivity.class).putExtra("ID", id).putExtra("NAME", "钢板" + tag));
        assertEquals("钢板" + tag, text(detail, R.id.tv_productName));
        assertEquals("钢厂" + tag, text(detail, R.id.tv_company_name));
        // The shown price range; the test expects it for a product made through the seeding
        // helper.
        assertEquals("¥3500~3800", text(detail, R.id.tv_productPrice));
        click(detail.findViewById(R.id.ll_shop));
        assertEquals(supplier.companyId, next(ShopDetailActivity.class).getStringExtra("companyId"));
        // Adding while logged out sends the user to the code login screen instead.
        click(detail.findViewById(R.id.tv_add_to_car));
        next(LoginByCodeActivity.class);

        // Logging in for an owner company with one project makes the same button open the
        // procurement form.
        company(2, "建设" + tag);
        String projectId = project("办公楼" + tag);
        click(detail.findViewById(R.id.tv_add_to_car));
        AddToProcurementActivity add = start(AddToProcurementActivity.class, next(AddToProcurementActivity.class));
        assertEquals("钢板" + tag, text(add, R.id.tv_product_name));
        // Checks run in order: project, quantity, valid quantity, quote validity days. Each submit
        // is refused at the first gap.
        submitRefused(add, "请选择项目");
        click(add.findViewById(R.id.rl_sel_project));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("办公楼" + tag, text(add, R.id.tv_sel_project));
        submitRefused(add, "请输入采购数量");
        ((EditText) add.findViewById(R.id.et_expectNum)).setText("abc");
        submitRefused(add, "请输入有效采购数量");
        ((EditText) add.findViewById(R.id.et_expectNum)).setText("12.5");
        submitRefused(add, "请输入报价有效天数");
        ((EditText) add.findViewById(R.id.et_endTime)).setText("15");
        ((EditText) add.findViewById(R.id.et_remark)).setText("加急");
        click(add.findViewById(R.id.tv_submit));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // The project's first material page holds just the added product, with the remark given in
        // the form.
        List<ProjectItem> items = NetTool.getApi().getProjectMaterialsList(projectId, 1, 10).blockingFirst().data;
        assertEquals(1, items.size());
        assertEquals("钢板" + tag, items.get(0).productName);
        assertEquals("加急", items.get(0).remark);
    }

    @Test
    public void shopDetailShowsTheSupplierAndPagesItsProducts() {
        String tag = tag();
        UserInfo supplier = company(1, "五金" + tag);
        // Eleven products: one full page of ten plus one left for page two.
        for (int i = 0; i < 11; i++) {
            product(supplier.companyId, "螺栓" + i + tag);
        }
        logout();
        ShopDetailActivity shop = start(ShopDetailActivity.class,
                intent(ShopDetailActivity.class).putExtra("companyId", supplier.companyId));
        RecyclerView list = shop.findViewById(R.id.rv_list);
        assertEquals("五金" + tag, ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // Row 0 is the supplier header. Row 1 holds a nested list of the first ten products, so
        // the outer list counts 2 and the inner one 10.
        assertEquals(2, count(list));
        assertEquals(10, count(row(list, 1).findViewById(R.id.rv_list)));
        TestBackend.failOffline(list);
        // The count is unchanged after TestBackend.failOffline. Scrolling to the end adds a third
        // row whose inner list holds the eleventh product.
        assertEquals(2, count(list));
        scrollToEnd(list);
        assertEquals(3, count(list));
        assertEquals(1, count(row(list, 2).findViewById(R.id.rv_list)));
    }

    /**
     * A refused submit shows the given toast and leaves the form open.
     */
    private static void submitRefused(AddToProcurementActivity add, String toast) {
        click(add.findViewById(R.id.tv_submit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
