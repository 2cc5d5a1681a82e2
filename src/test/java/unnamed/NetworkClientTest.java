/*
 * Tests the path from ApiRequests to a screen. Each reply travels over EventBus as a
 * NetResponseEvent and reaches onRequestSuccess or onRequestFailure of a BaseNetActivity of the
 * class that was passed. ProbeActivity records those calls, opened through the Screens rule, which
 * also runs the StubServer. Each setUp clears NetworkClient's singleton first. The tests cover a
 * parsed answer, a server error code, an unreachable server, routing by class name and a session
 * cookie that outlives the client.
 */
package unnamed;

import static com.cyderen.testutil.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyderen.R;
import com.cyderen.ac.BaseNetActivity;
import com.cyderen.model.BaseResult;
import com.cyderen.model.HomeMenuResult;
import com.cyderen.model.PicResult;
import com.cyderen.testutil.Screens;
import com.evderen.framework.event.NetResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    /** A screen of the app's kind that records what reaches its callbacks. */
    public static class ProbeActivity extends BaseNetActivity {
        /**
         * Each entry holds url, status, desc and result in that order; the tag is dropped.
         */
        final List<Object[]> successes = new ArrayList<>();
        final List<Object[]> failures = new ArrayList<>();

        @Override
        public void onRequestSuccess(String url, ResponseStatus status, String desc, Object result, Object tag) {
            successes.add(new Object[]{url, status, desc, result});
        }

        @Override
        public void onRequestFailure(String url, ResponseStatus status, String desc, Object result, Object tag) {
            failures.add(new Object[]{url, status, desc, result});
        }
    }

    @Rule
    public Screens screens = new Screens();

    private ProbeActivity activity;

    @Before
    public void setUp() throws Exception {
        // Cleared before the activity opens, so no client from an earlier test is reused.
        restartNetworkClient();
        activity = screens.open(ProbeActivity.class, new Intent());
    }

    /** A new process starts without the NetworkClient of the last one. */
    private static void restartNetworkClient() throws Exception {
        Field instance = NetworkClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Object[] await(List<Object[]> calls) {
        waitUntil(() -> !calls.isEmpty());
        // Exactly one call must arrive, so a reply delivered twice fails. Removing it lets a later
        // await in the same test wait for a new call.
        assertEquals(1, calls.size());
        return calls.remove(0);
    }

    @Test
    public void answerArrivesParsedAtOnRequestSuccess() throws Exception {
        // ProbeActivity.class names the receiver: the reply carries that class name and reaches
        // only screens of that class, as eventForAnotherClassDoesNotReachIt checks.
        ApiRequests.getFlashPics(activity, ProbeActivity.class);
        Object[] call = await(activity.successes);
        assertEquals("http://api.auction.example/app/flash_phone", call[0]);
        assertEquals(ResponseStatus.SUCCESS, call[1]);
        assertEquals("http://api.auction.example/img/ad.png", ((PicResult) call[3]).img_back);
        assertTrue(activity.failures.isEmpty());
    }

    @Test
    public void nonZeroCodeArrivesAtOnRequestFailureWithMsg() throws Exception {
        // Wrong credentials get a non-zero code from the server, which arrives as FAIL with the
        // reply's message as desc.
        ApiRequests.login(activity, ProbeActivity.class, "demo", "wrong");
        Object[] call = await(activity.failures);
        assertEquals(ResponseStatus.FAIL, call[1]);
        assertEquals("用户名或密码错误", call[2]);
    }

    @Test
    public void unreachableServerGivesTheNetworkErrorText() throws Exception {
        // The proxy properties still point at the now closed port, so the connection fails and the
        // client reports FAIL_UNKNOWN with net_request_error.
        screens.server().stop();
        ApiRequests.getFlashPics(activity, ProbeActivity.class);
        Object[] call = await(activity.failures);
        assertEquals(ResponseStatus.FAIL_UNKNOWN, call[1]);
        assertEquals(activity.getString(R.string.net_request_error), call[2]);
    }

    @Test
    public void eventForAnotherClassDoesNotReachIt() {
        // Posted straight onto the default bus with no request behind them; only fromId differs,
        // so the first must be dropped by its class name.
        EventBus.getDefault().post(event(String.class.getName(), "http://api.auction.example/app/other"));
        EventBus.getDefault().post(event(ProbeActivity.class.getName(), "http://api.auction.example/app/own"));
        // Idling delivers both posts on the main thread before the count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.successes.size());
        assertEquals("http://api.auction.example/app/own", activity.successes.get(0)[0]);
    }

    private static NetResponseEvent event(String fromId, String url) {
        NetResponseEvent event = new NetResponseEvent();
        event.fromId = fromId;
        event.requestUrl = url;
        event.status = ResponseStatus.SUCCESS_REQUEST;
        event.result = new BaseResult();
        return event;
    }

    @Test
    public void sessionCookieIsSentAgainAfterARestart() throws Exception {
        ApiRequests.login(activity, ProbeActivity.class, "demo", "demo123");
        await(activity.successes);
        // The client is rebuilt between login and the menu request, so the session can reach the
        // server only if the cookie outlives the client; isLogin "1" shows that it did.
        restartNetworkClient();
        ApiRequests.getHomeMenu(activity, ProbeActivity.class);
        assertEquals("1", ((HomeMenuResult) await(activity.successes)[3]).isLogin);
    }
}
