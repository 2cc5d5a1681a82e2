/*
 * Test rule for the auction screens. before() resets the static default region and registers the
 * rule on the default EventBus, so subscriber exceptions collect in a list that tests check at the
 * end. network() removes and restores the active connection through the ConnectivityManager
 * shadow. The static helpers find each screen's inner RecyclerView by R.id.plv_list, count and
 * fetch data rows by view type, and drive the search box and dropdown. Most helpers idle the main
 * looper after acting, so posted work runs before the test asserts.
 */
package com.cyderen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderen.R;
import com.cyderen.ac.LoginActivity;
import com.cyderen.ac.MainActivity;
import com.cyderen.testutil.Screens;
import com.evderen.viewlibs.ImageSelectGroup;
import com.evderen.viewlibs.rvrefresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test rule for the auction screens: the screens of Screens, from the main screen opened
 * directly, each test starting from the default region.
 */
public class AuctionScreens extends Screens {

    @Override
    protected void before() {
        super.before();
        // The region is a static the main screen sets; each test starts from the default.
        AuctionPreviewFragment.defaultType = "1";
        EventBus.getDefault().register(this);
    }

    /**
     * Collects exceptions from the current test only, since JUnit creates a new rule for each
     * test.
     */
    private final List<Throwable> thrown = new ArrayList<>();
    private NetworkInfo network;

    /** A screen that throws while handling an event: the bus only logs it and goes on. */
    @Subscribe
    public void onThrown(SubscriberExceptionEvent event) {
        thrown.add(event.throwable);
    }

    /** What the screens threw while handling events (their replies among them) in this test. */
    public List<Throwable> thrown() {
        return thrown;
    }

    /** Takes the device's network away or gives it back. */
    public void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the real network info on the first call, before anything clears it, so
        // network(true) can restore it later.
        if (network == null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    public MainActivity main() {
        return open(MainActivity.class, new Intent());
    }

    /** Logs the seeded user in on the login screen, as the title bar's right icon opens it. */
    public void logIn() {
        // Opens the login screen with the seeded account and returns once the screen is finishing
        // after the login tap.
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.et_account)).setText("demo");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("demo123");
        login.findViewById(R.id.btnLogin).performClick();
        waitUntilWithClock(login::isFinishing);
    }

    /** Taps the preview tab, then the region button (R.id.main_choos_hongkong or _china). */
    public static AuctionPreviewFragment preview(MainActivity main, int regionButton) {
        tab(main, 0);
        View button = main.findViewById(regionButton);
        // Fails early if the region button is not shown on the preview tab.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        AuctionPreviewFragment preview = (AuctionPreviewFragment) shown(main);
        // Returns as soon as any row is shown, even rows left over from another region, so callers
        // that switch region wait for their own rows.
        waitUntilWithClock(() -> rowCount(preview) > 0);
        return preview;
    }

    /** Taps the results tab and waits for its sessions. */
    public static AuctionResultFragment results(MainActivity main) {
        tab(main, 1);
        AuctionResultFragment results = (AuctionResultFragment) shown(main);
        waitUntilWithClock(() -> rowCount(results) > 0);
        return results;
    }

    public static void tab(MainActivity main, int index) {
        ImageSelectGroup tabs = main.findViewById(R.id.tabBottomNev);
        tabs.getChildAt(index).performClick();
        // Runs the tab's posted fragment transaction so that shown() sees the new screen.
        ShadowLooper.idleMainLooper();
    }

    public static RecyclerView list(Fragment screen) {
        return ((PullRecyclerView) screen.getView().findViewById(R.id.plv_list)).recyclerView;
    }

    /** Data rows shown: the adapter's items without its headers and load-more footer. */
    public static int rowCount(Fragment screen) {
        RecyclerView list = list(screen);
        int rows = 0;
        // Checks the adapter on every pass, so a list that has no adapter yet counts 0.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 0) rows++;
        }
        return rows;
    }

    /** The view of data row `index` (after the headers), scrolled into sight. */
    public static View row(Fragment screen, int index) {
        RecyclerView list = list(screen);
        // Data rows follow the headers: with one header, index 1 is adapter position 2.
        int position = headerCount(list) + index;
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // The holder exists only once the scrolled position is laid out, hence the idle before the
        // lookup.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int headerCount(RecyclerView list) {
        int headers = 0;
        // Counts leading items until the first type 0 or type 6 item; on a list of only headers it
        // returns the item count.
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
        TextView box = screen.getView().findViewById(R.id.preview_et_search);
        box.setText(text);
        // Calls the box's editor action listener just as the keyboard's send key would, without
        // any key events.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Opens the dropdown by its label and picks the entry with this text. */
    public static void choose(Fragment screen, String entry) {
        // Tapping the label opens the dropdown, and the assertion fails if it stays hidden.
        screen.getView().findViewById(R.id.preview_et_searchtype).performClick();
        ListView dropdown = screen.getView().findViewById(R.id.preview_listview);
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            if (entry.equals(dropdown.getAdapter().getItem(i))) {
                // Clicks by position with no view; the position also serves as the id.
                dropdown.performItemClick(null, i, i);
                return;
            }
        }
        fail("no entry " + entry);
    }

    /** Scrolls to the end of the list, where the load-more footer asks for the next page. */
    public static void scrollToEnd(Fragment screen) {
        RecyclerView list = list(screen);
        // The last adapter position is the load-more footer, so scrolling there triggers the
        // next-page request.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
    }
}
