package com.cyderen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderen.R;
import com.cyderen.ac.LoginActivity;
import com.cyderen.ac.MainActivity;
import com.cyderen.testutil.TestServer;
import com.evderen.viewlibs.ImageSelectGroup;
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
 * Test rule for the auction screens: starts the stand-in server for each test, opens the main
 * screen and the screens it starts, and destroys them after, so none stays on the event bus.
 */
public class AuctionScreens extends ExternalResource {

    StubServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void before() {
        server = TestServer.start();
        // The region is a static the main screen sets; each test starts from the default.
        AuctionPreviewFragment.defaultType = "1";
    }

    @Override
    protected void after() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
        server.stop();
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().get();
    }

    /** Opens the screen that `from` started last, checking that it is `type`. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    public MainActivity main() {
        return open(MainActivity.class, new Intent());
    }

    /** Logs the seeded user in on the login screen, as the title bar's right icon opens it. */
    public void logIn() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.et_account)).setText("demo");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("demo123");
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil(login::isFinishing);
    }

    /** Taps the preview tab, then the region button (R.id.main_choos_hongkong or _china). */
    public static AuctionPreviewFragment preview(MainActivity main, int regionButton) {
        tab(main, 0);
        View button = main.findViewById(regionButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        AuctionPreviewFragment preview = (AuctionPreviewFragment) shown(main);
        waitUntil(() -> rowCount(preview) > 0);
        return preview;
    }

    public static void tab(MainActivity main, int index) {
        ImageSelectGroup tabs = (ImageSelectGroup) main.findViewById(R.id.tabBottomNev);
        tabs.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The one fragment the main screen shows. */
    public static Fragment shown(MainActivity main) {
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    public static RecyclerView list(Fragment screen) {
        return ((PullRecyclerView) screen.getView().findViewById(R.id.plv_list)).recyclerView;
    }

    /** Data rows shown: the adapter's items without its headers and load-more footer. */
    public static int rowCount(Fragment screen) {
        RecyclerView list = list(screen);
        int rows = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 0) rows++;
        }
        return rows;
    }

    /** The view of data row `index` (after the headers), scrolled into sight. */
    public static View row(Fragment screen, int index) {
        RecyclerView list = list(screen);
        int position = headerCount(list) + index;
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int headerCount(RecyclerView list) {
        int headers = 0;
        while (headers < list.getAdapter().getItemCount()
                && list.getAdapter().getItemViewType(headers) != 0
                && list.getAdapter().getItemViewType(headers) != 6) {
            headers++;
        }
        return headers;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types into the search box and sends, as the keyboard's send key does. */
    public static void search(Fragment screen, String text) {
        TextView box = (TextView) screen.getView().findViewById(R.id.preview_et_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Opens the dropdown by its label and picks the entry with this text. */
    public static void choose(Fragment screen, String entry) {
        screen.getView().findViewById(R.id.preview_et_searchtype).performClick();
        ListView dropdown = (ListView) screen.getView().findViewById(R.id.preview_listview);
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            if (entry.equals(dropdown.getAdapter().getItem(i))) {
                dropdown.performItemClick(null, i, i);
                return;
            }
        }
        fail("no entry " + entry);
    }

    /** Pulls the list down past the refresh offset and lets go. */
    public static void pullToRefresh(Fragment screen) {
        View list = screen.getView().findViewById(R.id.plv_list);
        list(screen).scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        float[] ys = {100, 140, 300, 400};
        long downTime = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 10 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 50, ys[3], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Scrolls to the end of the list, where the load-more footer asks for the next page. */
    public static void scrollToEnd(Fragment screen) {
        RecyclerView list = list(screen);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
    }

    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            // The clock moves on with the wait, so delayed first loads come too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
