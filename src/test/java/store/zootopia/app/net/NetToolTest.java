package store.zootopia.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.zootopia.app.TestBackend;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.event.LogoutEvent;
import store.zootopia.app.event.UserInfoLoseEvent;

@RunWith(RobolectricTestRunner.class)
public class NetToolTest {

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(LogoutEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(UserInfoLoseEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        TestBackend.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void tokenGoesInTheAuthorizationHeader() {
        TestBackend.login("13900000001");
        BaseResponse<?> reply = NetTool.getApi().getUserIfo().blockingFirst();
        assertTrue(reply.isSuccess());
        assertEquals("13900000001", AppUserInfo.getInstance().userInfo.phonenumber);
        assertTrue(events.isEmpty());
    }

    @Test
    public void unauthorizedReplyLogsOutExceptOnUnreadCount() {
        AppUserInfo.getInstance().token = "unknown-token";
        assertEquals(401, NetTool.getApi().loadNoReadMsgCount().blockingFirst().code);
        assertTrue(events.isEmpty());

        assertEquals(401, NetTool.getApi().getUserIfo().blockingFirst().code);
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof LogoutEvent);
        assertTrue(events.get(1) instanceof UserInfoLoseEvent);
    }
}
