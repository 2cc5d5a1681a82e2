/*
 * Tests the home tab: the news list with its banner and carousel header, paging and pull to
 * refresh, opening a news item, and a home with no carousel pictures. dataCount counts only the
 * adapter's data items. autoScrollCpuMillis finds the carousel auto-scroll threads by a frame of
 * HomeAutoScrollTask in their stacks, wakes them and measures their CPU time. The no-carousel test
 * edits the StubServer's data before the main screen is opened, so the first home request already
 * sees the change.
 */
package com.cyderen.fragment;

import static com.cyderen.testutil.Screens.pull;
import static com.cyderen.testutil.Screens.shown;
import static com.cyderen.testutil.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderen.R;
import com.cyderen.ac.LaunchScreens;
import com.cyderen.ac.MainActivity;
import com.cyderen.model.HomeListResult;
import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.HeaderFooterAdapter;
import unnamed.HomeAutoScrollTask;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public LaunchScreens screens = new LaunchScreens();

    @Test
    public void homeShowsNewsBannerAndCarouselAndOpensANewsItem() throws InterruptedException {
        MainActivity main = screens.main();
        HomeFragment home = (HomeFragment) shown(main);
        PullRecyclerView list = home.plvDataList;
        waitUntil(() -> dataCount(list) == 3);

        // The header: the banner image, then the carousel of two, started far from zero.
        RecyclerView rows = list.recyclerView;
        rows.scrollToPosition(0);
        // Runs only tasks due now, without moving the clock, so the header is bound before it is
        // read.
        idle();
        ImageView banner = rows.getChildAt(0).findViewById(R.id.home_img);
        waitUntil(() -> banner.getDrawable() != null);
        ViewPager carousel = rows.getChildAt(0).findViewById(R.id.home_viewpager);
        // The test expects the carousel to open on item 2 * 100, far from zero, rather than on its
        // first item.
        assertEquals(2 * 100, carousel.getCurrentItem());
        // While a finger holds the carousel, its auto-scroll thread waits instead of spinning.
        carousel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The interrupt wakes the threads; with a finger down they must go back to waiting, using
        // under 100 ms of CPU in 500 ms.
        assertTrue(autoScrollCpuMillis(500) < 100);
        // Lifts the finger so the carousel is no longer held for the rest of the test.
        carousel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("2030 春季拍卖会预展开幕",
                ((TextView) rows.getChildAt(1).findViewById(R.id.news_title)).getText().toString());
        assertEquals("预展开幕",
                ((TextView) rows.getChildAt(1).findViewById(R.id.news_short_title)).getText().toString());

        rows.scrollToPosition(2);
        idle();
        // Position 0 is the header, so position 2 is the second news item, and its detail page
        // must load that item's page.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        NoticeDetailFragment detail = (NoticeDetailFragment) shown(main);
        WebView page = detail.getView().findViewById(R.id.mWebview);
        assertEquals("http://api.auction.example/page/news2.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pagingAppendsWhileThereIsMoreAndRefreshStartsAgain() {
        MainActivity main = screens.main();
        HomeFragment home = (HomeFragment) shown(main);
        PullRecyclerView list = home.plvDataList;
        waitUntil(() -> dataCount(list) == 3);

        // Page 1 says there is more: scrolling to the end appends page 2, which is the last.
        list.recyclerView.scrollToPosition(4);
        waitUntil(() -> dataCount(list) == 4);
        assertEquals("瓷器鉴赏讲座", ((HomeListResult.NewsBean) HomeFragment.getNewsList(home).get(3)).title);
        // Page 2 is the last page, so the load-more footer hides.
        assertFalse(PullRecyclerView.isLoadMoreVisible(list));

        // Pull to refresh: page 1 again replaces the list.
        pull(list);
        waitUntil(() -> dataCount(list) == 3);
        // Refreshing page 1 shows the footer again and stops the refresh spinner.
        assertTrue(PullRecyclerView.isLoadMoreVisible(list));
        assertFalse(list.refreshLayout.isRefreshing());
    }

    @Test
    public void aHomeWithoutCarouselPicturesShowsItsNews() throws Exception {
        // The server's home has no carousel pictures at the moment.
        Field data = StubServer.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonArray lunbo = ((JsonObject) data.get(screens.server())).getAsJsonObject("home").getAsJsonArray("lunbo");
        while (lunbo.size() > 0) {
            lunbo.remove(0);
        }
        MainActivity main = screens.main();
        HomeFragment home = (HomeFragment) shown(main);
        PullRecyclerView list = home.plvDataList;
        waitUntil(() -> dataCount(list) == 3);
        RecyclerView rows = list.recyclerView;
        rows.scrollToPosition(0);
        idle();
        assertEquals("2030 春季拍卖会预展开幕",
                ((TextView) rows.getChildAt(1).findViewById(R.id.news_title)).getText().toString());
    }

    private static int dataCount(PullRecyclerView list) {
        RecyclerView.Adapter adapter = list.recyclerView.getAdapter();
        // Fails fast if the list has no adapter yet instead of failing with a null pointer.
        assertNotNull(adapter);
        return ((HeaderFooterAdapter) adapter).getDataCount();
    }

    /** CPU time that the carousels' auto-scroll threads, woken from their pause, take in `millis` ms. */
    private static long autoScrollCpuMillis(long millis) throws InterruptedException {
        ThreadMXBean cpu = ManagementFactory.getThreadMXBean();
        List<Thread> scrollers = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(HomeAutoScrollTask.class.getName())) scrollers.add(thread.getKey());
            }
        }
        assertFalse(scrollers.isEmpty());
        long used = 0;
        // Each interrupt wakes a thread from its pause; each thread's CPU time is subtracted
        // before the sleep and added after it, so only the time spent in between counts.
        for (Thread t : scrollers) {
            t.interrupt();
            used -= cpu.getThreadCpuTime(t.getId());
        }
        Thread.sleep(millis);
        for (Thread t : scrollers) used += cpu.getThreadCpuTime(t.getId());
        // Converts nanoseconds to milliseconds: for example, 3,000,000 ns between the two readings
        // gives 3.
        return used / 1_000_000;
    }

    private static void idle() {
        // A zero duration runs only the tasks already due, without advancing the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ZERO);
    }
}
