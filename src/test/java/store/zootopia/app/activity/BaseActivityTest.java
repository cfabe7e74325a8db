package store.zootopia.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class SubscribingActivity extends BaseActivity {
        String received;

        @Subscribe
        public void onEvent(String event) {
            received = event;
        }
    }

    @Test
    public void registersSubscribersWhileAlive() {
        ActivityController<SubscribingActivity> controller = Robolectric.buildActivity(SubscribingActivity.class).setup();
        SubscribingActivity activity = controller.get();

        EventBus.getDefault().post("hello");
        assertEquals("hello", activity.received);

        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void leavesScreensWithoutSubscribersUnregistered() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void buildsChartLiterals() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String[] names = {"钢材", "水泥"};

        assertEquals("['钢材','水泥']", activity.listToString(names));
        assertEquals("[{value:'12',name:'钢材'},{value:'0',name:'水泥'}]",
                activity.getData(names, new String[]{"12", null}));
    }

    @Test
    public void showsAndDismissesProgress() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        activity.showProgressDialog();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        activity.dismissProgressDialog();
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
