/*
 * Checks how NetTool's API client treats the login token, unauthorized replies and replies that
 * are not JSON objects, using TestBackend's server and EventBus. setUp starts the backend before
 * registering this instance, so LogoutEvent and UserInfoLoseEvent land in the events list in the
 * order they are posted, and tearDown unregisters it again. The first two tests go through
 * NetTool.getApi() and the current AppUserInfo token. The third builds its own OkHttpClient around
 * NetTool's nested LogInterceptor and a local HttpServer that counts the requests it receives.
 */
package store.zootopia.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import store.zootopia.app.TestBackend;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.event.LogoutEvent;
import store.zootopia.app.event.UserInfoLoseEvent;

@RunWith(RobolectricTestRunner.class)
public class NetToolTest {

    /**
     * Filled by the two subscribers in posting order, so the tests can assert both the count and
     * the sequence of events.
     */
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
        // A successful user-info call means TestBackend.login left a token the backend accepts,
        // and it also fills AppUserInfo's userInfo that the next line reads.
        BaseResponse<?> reply = NetTool.getApi().getUserIfo().blockingFirst();
        assertTrue(reply.isSuccess());
        assertEquals("13900000001", AppUserInfo.getInstance().userInfo.phonenumber);
        assertTrue(events.isEmpty());
    }

    @Test
    public void unauthorizedReplyLogsOutExceptOnUnreadCount() {
        // A token the backend does not know, so each call below is answered with code 401.
        AppUserInfo.getInstance().token = "unknown-token";
        // The unread-count call gets its 401 back like any other call, but no event is posted for
        // it.
        assertEquals(401, NetTool.getApi().loadNoReadMsgCount().blockingFirst().code);
        assertTrue(events.isEmpty());

        assertEquals(401, NetTool.getApi().getUserIfo().blockingFirst().code);
        // The same 401 on the user-info call posts LogoutEvent first and UserInfoLoseEvent second.
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof LogoutEvent);
        assertTrue(events.get(1) instanceof UserInfoLoseEvent);
    }

    @Test
    public void aReplyOtherThanAnObjectIsFetchedOnce() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port; the URL below reads the chosen port back from
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Each request returns a JSON array holding the running hit count, so the first call
            // answers "[1]" and a repeated call would answer "[2]".
            byte[] body = ("[" + hits.incrementAndGet() + "]").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // The interceptor is looked up by its binary nested-class name and built by reflection
        // rather than being referenced directly.
        Interceptor log = ReflectionHelpers.callConstructor(
                Class.forName(NetTool.class.getName() + "$LogInterceptor").asSubclass(Interceptor.class));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(log).build();
        try (Response reply = client.newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/list").build()).execute()) {
            assertEquals("[1]", reply.body().string());
        } finally {
            server.stop(0);
        }
        // Exactly one hit shows the interceptor made a single request for the array reply, even
        // though it read the body.
        assertEquals(1, hits.get());
    }
}
