/*
 * Checks that each share button ends in a WeChat send request with the right mini program path,
 * title and thumbnail. Before each test a WeChat package is registered so the SDK finds it
 * installed. share() taps the button, then the WeChat entry in the dialog, waits for the activity
 * the SDK starts and returns its intent for the test to read. The project, product and shop cases
 * also check the title carried in the path's query.
 */
package store.zootopia.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import store.zootopia.app.R;
import store.zootopia.app.TestBackend;
import store.zootopia.app.activity.MainActivity;
import store.zootopia.app.activity.ProductDetailActivity;
import store.zootopia.app.activity.ProjectDetailActivity;
import store.zootopia.app.activity.ShopDetailActivity;

/**
 * Share from home, project, product and shop detail. WeChat is a host outside the app: it is
 * installed here as a package with the signature the WeChat SDK checks (read from the SDK), and
 * the test follows the request to the screen the SDK starts in WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends BrowseBase {

    @Before
    public void installWeChat() throws Exception {
        // The SDK matches on package name and signature. The signature string is read by
        // reflection from the SDK's WXApiImplComm class, not written out here.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        // Registering the package with Robolectric's package manager makes it visible when the SDK
        // looks WeChat up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    @Test
    public void shareFromHomeAndDetailsHandsAWeChatRequestToTheSdk() {
        String tag = tag();
        company(2, "建设" + tag);
        String projectId = project("厂房" + tag, "钢筋");
        logout();

        MainActivity main = startMain();
        // Home share: a fixed index path plus thumbnail bytes, with no title checked.
        Intent home = share(main.getPage(0).getView().findViewById(R.id.rl_share));
        assertEquals("/pages/index/index", home.getStringExtra("_wxminiprogram_path"));
        assertNotNull(home.getByteArrayExtra("_wxobject_thumbdata"));

        Activity project = start(ProjectDetailActivity.class, intent(ProjectDetailActivity.class).putExtra("ID", projectId));
        Intent projectShare = share(project.findViewById(R.id.rl_share));
        assertEquals("厂房" + tag, projectShare.getStringExtra("_wxobject_title"));
        // The path carries the project id and the title. The title's characters are
        // percent-encoded while the tag is appended unchanged, so this holds only while the tag
        // uses characters encoding leaves alone.
        assertEquals("index_package/pages/bid-project-info/bid-project-info?id=" + projectId + "&title=%E5%8E%82%E6%88%BF" + tag,
                projectShare.getStringExtra("_wxminiprogram_path"));
        assertNotNull(projectShare.getByteArrayExtra("_wxobject_thumbdata"));

        // A product and a shop of the catalogue, whose pictures the image host holds.
        Activity product = start(ProductDetailActivity.class,
                intent(ProductDetailActivity.class).putExtra("ID", "201").putExtra("NAME", "HRB400螺纹钢 Φ20"));
        // Product 201 is a catalogue entry. Its title is percent-encoded in the path, and the
        // space becomes %20.
        Intent productShare = share(product.findViewById(R.id.rl_share));
        assertEquals("HRB400螺纹钢 Φ20", productShare.getStringExtra("_wxobject_title"));
        assertEquals("/mall_package/pages/product-info/product-info?id=201&title=HRB400%E8%9E%BA%E7%BA%B9%E9%92%A2%20%CE%A620",
                productShare.getStringExtra("_wxminiprogram_path"));

        // The product's shop link leads to the shop of company 101, whose share is checked next.
        click(product.findViewById(R.id.ll_shop));
        Activity shop = start(ShopDetailActivity.class, next(ShopDetailActivity.class));
        Intent shopShare = share(shop.findViewById(R.id.rl_share));
        assertEquals("华东钢材供应有限公司", shopShare.getStringExtra("_wxobject_title"));
        assertEquals("/mall_package/pages/supplier-info/supplier-info?companyId=101&title="
                + "%E5%8D%8E%E4%B8%9C%E9%92%A2%E6%9D%90%E4%BE%9B%E5%BA%94%E6%9C%89%E9%99%90%E5%85%AC%E5%8F%B8",
                shopShare.getStringExtra("_wxminiprogram_path"));
    }

    /** Share, then WeChat in the dialog: the request the SDK sends on to WeChat. */
    private static Intent share(View button) {
        click(button);
        // The share dialog is the latest one shown, and its WeChat entry starts the send.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A started activity may not be recorded right after the tap, so the test waits for one
        // before taking it.
        TestBackend.waitFor(() -> app.peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so the next share call sees only its own
        // request.
        Intent intent = app.getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        // The scene must be chat session. The -1 default makes a missing extra fail the check.
        assertEquals(SendMessageToWX.Req.WXSceneSession, intent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        return intent;
    }
}
