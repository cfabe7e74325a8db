/*
 * Tests that the application object runs from the manifest, rebuilds the shared login from the
 * saved "USER" preference when onCreate runs, and fills the static area lists. The tests share the
 * AppUserInfo singleton and MainApplication's static lists, so each test resets them before
 * calling onCreate.
 */
package store.zootopia.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.zootopia.app.TestBackend;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.utils.SPUtil;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    private MainApplication app;

    @Before
    public void setUp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startsFromManifest() {
        assertSame(app, MainApplication.getInstance());
    }

    @Test
    public void restoresSavedUser() {
        AppUserInfo.getInstance().clearInfo();
        SPUtil.saveData(app, "USER", "{\"token\":\"tk-1\",\"beeUserId\":\"7\",\"nickName\":\"Li\"}");

        app.onCreate();

        assertTrue(AppUserInfo.getInstance().isLogin());
        assertEquals("tk-1", AppUserInfo.getInstance().token);
        assertEquals("Li", AppUserInfo.getInstance().userInfo.nickName);
    }

    @Test
    public void emptyOrBrokenEntryLeavesLoggedOut() {
        for (String entry : new String[]{"", "{broken"}) {
            // Logging in first means a logged-out result proves onCreate cleared the old login,
            // not that none was set.
            logIn();
            SPUtil.saveData(app, "USER", entry);

            app.onCreate();

            assertFalse(entry, AppUserInfo.getInstance().isLogin());
        }
    }

    @Test
    public void areaListsAreSeenComplete() {
        for (int run = 0; run < 2; run++) {
            // Emptying the first list lets the wait below see this run's load rather than the
            // previous one.
            MainApplication.options1Items = new ArrayList<>();
            app.onCreate();
            TestBackend.waitFor(() -> !MainApplication.options1Items.isEmpty());
            // Checked as soon as the first list is non-empty, so the second and third lists must
            // already be filled by then, on both runs.
            assertEquals(MainApplication.options1Items.size(), MainApplication.options2Items.size());
            assertEquals(MainApplication.options1Items.size(), MainApplication.options3Items.size());
        }
    }

    private static void logIn() {
        UserInfo user = new UserInfo();
        user.beeUserId = "7";
        AppUserInfo.getInstance().userInfo = user;
        AppUserInfo.getInstance().token = "old";
    }
}
