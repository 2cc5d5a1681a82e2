/*
 * JUnit rule behind the screen tests. Before each test it starts the StubServer through
 * TestServer; open builds activities with Robolectric and keeps their controllers; after drives
 * each through pause, stop and destroy, then stops the server. The static helpers work on the main
 * looper: shown idles it and finds the one visible fragment in main_container, pull plays a drag
 * gesture, and the waitUntil forms poll a condition while running queued or delayed work.
 */
package com.cyderen.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.cyderen.R;
import com.cyderen.ac.MainActivity;
import com.evderen.viewlibs.rvrefresh.PullRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Test rule for the app's screens: starts the stand-in server for each test, opens screens the
 * way the app opens them and destroys them after, so none stays registered on the event bus for
 * the next test. Subclasses add what one area of the app needs.
 */
public class Screens extends ExternalResource {

    /**
     * Set in before and stopped in after; server() gives null until before has run.
     */
    private StubServer server;
    /**
     * Every opened controller in opening order, including those reached through next, so after can
     * tear down each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void before() {
        server = TestServer.start();
    }

    @Override
    protected void after() {
        for (ActivityController<?> c : opened) {
            try {
                // An activity the test already finished throws when driven again; that is skipped
                // so the others are still destroyed and the server still stops.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
        server.stop();
    }

    /** This test's stand-in server. */
    public StubServer server() {
        return server;
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        // setup runs create, start, postCreate, resume and visible, so the returned activity is on
        // screen with its content laid out.
        return c.setup().get();
    }

    /** Opens the screen that `from` started last, checking that it is `type`. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If nothing was started, getNextStartedActivity gives null and getComponent throws.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The one fragment the main screen shows. */
    public static Fragment shown(MainActivity main) {
        // Idling first lets pending fragment transactions commit, so the fragment a click just
        // showed is the one found.
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && !f.isHidden()) {
                // Two visible fragments in the container fail the test; with none, null is
                // returned.
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    /** Scrolls a list to its top, pulls it down past the refresh offset and lets go. */
    public static void pull(PullRecyclerView list) {
        list.recyclerView.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // From y 100 to 400 the finger moves 300 px; the content follows half of that, 150 px,
        // past the 64 px refresh offset at mdpi.
        float[] ys = {100, 140, 300, 400};
        long downTime = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            // The moves are 10 ms apart and share the down time, as the events of one gesture do.
            list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 10 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 10 * ys.length, MotionEvent.ACTION_UP, 50,
                ys[ys.length - 1], 0));
        // A second of looper time lets the release animation and any refresh callback run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits up to about 10 s for the condition, running what is due on the main looper. */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(ShadowLooper::idleMainLooper, condition);
    }

    /** As waitUntil, but the clock moves on with the wait, so delayed loads come too. */
    public static void waitUntilWithClock(BooleanSupplier condition) {
        waitUntil(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)), condition);
    }

    private static void waitUntil(Runnable idle, BooleanSupplier condition) {
        // 500 rounds with 20 ms sleeps make the roughly 10 s limit. The sleeps give other threads
        // time to post replies between rounds; the clock form also moves the clock 20 ms a round.
        for (int i = 0; i < 500; i++) {
            idle.run();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for the screen");
    }
}
