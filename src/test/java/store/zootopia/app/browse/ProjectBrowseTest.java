/*
 * Drives the project side of browsing through real screens under Robolectric against the test
 * backend. Each test seeds data under a fresh tag, then logs out or switches company. It starts a
 * screen and follows each tap to the intent it fires. The first test covers tendering centre
 * search and its empty view. The second covers paging of a project's materials behind a header row
 * and the offer button only a supplier sees. The last follows a material's detail dialog into the
 * photo viewer and its page label.
 */
package store.zootopia.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import store.zootopia.app.R;
import store.zootopia.app.TestBackend;
import store.zootopia.app.activity.MainActivity;
import store.zootopia.app.activity.PhotoViewActivity;
import store.zootopia.app.activity.ProjectDetailActivity;
import store.zootopia.app.activity.TenderingCentreListActivity;
import store.zootopia.app.activity.supplier.OfferProjectDetailActivity;
import store.zootopia.app.net.NetTool;

/** Tendering centre, project detail and the photo viewer its detail dialog opens. */
@RunWith(RobolectricTestRunner.class)
public class ProjectBrowseTest extends BrowseBase {

    @Test
    public void tenderingCentreListsSearchesAndOpensAProject() {
        String tag = tag();
        // Projects below belong to this type 2 company. The tag keeps this run's names apart from
        // other data, so searches by tag see only these projects.
        company(2, "建设" + tag);
        String steel = project("钢筋工程" + tag, "螺纹钢");
        project("模板工程" + tag, "模板");
        // Created with no material. The tag search below finds only two rows, so this project is
        // not listed in the tendering centre.
        project("未开标工程" + tag);
        logout();

        MainActivity main = startMain();
        RecyclerView home = main.getPage(0).getView().findViewById(R.id.rc_list);
        // The first row of the home list holds the link that opens the tendering centre.
        click(row(home, 0).findViewById(R.id.ll_more));
        TenderingCentreListActivity centre = start(TenderingCentreListActivity.class, next(TenderingCentreListActivity.class));
        RecyclerView list = centre.findViewById(R.id.rv_list);

        search(centre, tag);
        assertEquals(2, count(list));
        search(centre, "钢筋工程" + tag);
        assertEquals(1, count(list));
        assertEquals("钢筋工程" + tag, ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        search(centre, "没有这个" + tag);
        // A search with no match shows the empty layout in place of rows.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_empty).getVisibility());

        // Searched again so that row 0 is the steel project before it is tapped.
        search(centre, "钢筋工程" + tag);
        click(row(list, 0).findViewById(R.id.ll_project));
        // The project id reaches the detail screen as the ID extra.
        assertEquals(steel, next(ProjectDetailActivity.class).getStringExtra("ID"));
    }

    @Test
    public void projectDetailPagesMaterialsAndLeadsSuppliersToTheOffer() {
        String tag = tag();
        company(2, "建设" + tag);
        // Eleven materials, one more than a page of ten, so the last one arrives only on a second
        // page.
        String[] materials = new String[11];
        for (int i = 0; i < materials.length; i++) {
            materials[i] = "材料" + i;
        }
        String id = project("厂房" + tag, materials);
        logout();

        ProjectDetailActivity visitor = start(ProjectDetailActivity.class, intent(ProjectDetailActivity.class).putExtra("ID", id));
        RecyclerView list = visitor.findViewById(R.id.rc_list);
        assertEquals("厂房" + tag, ((TextView) row(list, 0).findViewById(R.id.tv_project_name)).getText().toString());
        // Row 0 is the project header, followed by the first page of ten materials: 1 + 10 rows.
        assertEquals(1 + 10, count(list));
        // A visitor gets no offer button on a material row.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_offer).getVisibility());
        // After TestBackend.failOffline the count is still 11. Scrolling to the end then loads
        // page two, adding the eleventh material for 1 + 11 rows.
        TestBackend.failOffline(list);
        assertEquals(1 + 10, count(list));
        scrollToEnd(list);
        assertEquals(1 + 11, count(list));

        // Logging in for a supplier company (type 1) changes what the same detail screen shows.
        company(1, "供应" + tag);
        // The first material's detailId, read through the API with the same page 1 and size 10.
        // This is the value the offer tap must pass on.
        String first = NetTool.getApi().getProjectMaterialsList(id, 1, 10).blockingFirst().data.get(0).detailId;
        ProjectDetailActivity supplier = start(ProjectDetailActivity.class, intent(ProjectDetailActivity.class).putExtra("ID", id));
        list = supplier.findViewById(R.id.rc_list);
        View offer = row(list, 1).findViewById(R.id.tv_offer);
        assertEquals(View.VISIBLE, offer.getVisibility());
        click(offer);
        assertEquals(first, next(OfferProjectDetailActivity.class).getStringExtra("ID"));
    }

    @Test
    public void detailDialogOpensThePhotoViewerAtTheTappedImage() {
        String tag = tag();
        company(2, "建设" + tag);
        // The material string holds a name and, after the bar, three picture names, so its detail
        // dialog lists three images.
        String id = project("场馆" + tag, "钢板|p1.png,p2.png,p3.png");
        ProjectDetailActivity detail = start(ProjectDetailActivity.class, intent(ProjectDetailActivity.class).putExtra("ID", id));
        // Row 1 is the first material. Its look-detail link opens a dialog, reached through
        // ShadowDialog.
        click(row(detail.findViewById(R.id.rc_list), 1).findViewById(R.id.tv_look_detail));
        RecyclerView images = ShadowDialog.getLatestDialog().findViewById(R.id.rv_img_list);
        assertEquals(3, count(images));
        click(row(images, 1).findViewById(R.id.iv_img));

        PhotoViewActivity viewer = start(PhotoViewActivity.class, next(PhotoViewActivity.class));
        ViewPager pager = viewer.findViewById(R.id.vp_photo);
        TextView index = viewer.findViewById(R.id.tv_index);
        // The item index counts from zero and the label from one: item 1 of three reads 2/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", index.getText().toString());
        pager.setCurrentItem(2);
        // idle() runs the main thread's pending work before the label is read again.
        idle();
        assertEquals("3/3", index.getText().toString());
        // instantiateItem gives the fragment for page 2, whose view holds the photo.
        View photo = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        click(photo.findViewById(R.id.iv_photo));
        // A tap on the photo closes the viewer.
        assertTrue(viewer.isFinishing());
    }
}
