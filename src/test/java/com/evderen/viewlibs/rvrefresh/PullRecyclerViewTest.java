/*
 * Tests PullRecyclerView on its own in a bare activity, with a 30-row adapter and listeners that
 * count refreshes and record the item count passed on load more. One test drags with made-up touch
 * events and checks the refresh threshold, the offset while refreshing and stopRefreshing. The
 * other scrolls to the end. idle moves the looper clock and then runs what is due, so animations
 * and posted callbacks finish before the asserts.
 */
package com.evderen.viewlibs.rvrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.HeaderFooterAdapter;

@RunWith(RobolectricTestRunner.class)
public class PullRecyclerViewTest {

    private PullRecyclerView list;
    private int refreshes;
    /**
     * -1 until the load-more listener first fires.
     */
    private int loadMoreItemCount = -1;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with an empty attribute set, so it keeps the defaults its constructor gives, such
        // as the refresh offset.
        list = new PullRecyclerView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(list);
        list.setOnRefreshListener(() -> refreshes++);
        list.setOnLoadMoreListener((itemCount, position) -> loadMoreItemCount = itemCount);
        list.setAdapter(new RowAdapter());
        // Once switched on, load more adds a footer that counts in the item count, as
        // scrollingToTheEndLoadsMore shows.
        list.setCanLoadMore(true);
        idle(Duration.ZERO);
    }

    @Test
    public void pullingDownPastTheFinalOffsetRefreshes() {
        // The content follows half the finger's way; 80 px is less than the 64 dp (mdpi: 64 px) offset.
        drag(100, 140, 180);
        idle(Duration.ofSeconds(1));
        assertEquals(0, refreshes);
        assertFalse(list.refreshLayout.isRefreshing());

        // From 100 to 400 the finger moves 300 px, so the content moves 150 px, past 64: one
        // refresh fires, and the list stays pushed down while it runs.
        drag(100, 140, 300, 400);
        idle(Duration.ofSeconds(1));
        assertEquals(1, refreshes);
        assertTrue(list.refreshLayout.isRefreshing());
        assertTrue(list.recyclerView.getTop() > 0);

        // After a second of animation, the list is back at top 0.
        list.stopRefreshing();
        idle(Duration.ofSeconds(1));
        assertFalse(list.refreshLayout.isRefreshing());
        assertEquals(0, list.recyclerView.getTop());
    }

    @Test
    public void scrollingToTheEndLoadsMore() {
        assertEquals(-1, loadMoreItemCount);
        // Rows 0 to 29 are data and position 30 is the footer; laying it out fires load more with
        // 31 items.
        list.recyclerView.scrollToPosition(30);
        idle(Duration.ZERO);
        // 30 rows and the load-more footer.
        assertEquals(31, loadMoreItemCount);
    }

    private void drag(float... ys) {
        long downTime = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 10 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        float last = ys[ys.length - 1];
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 10 * ys.length, MotionEvent.ACTION_UP, 50, last, 0));
    }

    private static void idle(Duration duration) {
        // idleFor moves the clock and runs what falls due; the extra idle runs whatever those
        // tasks posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static class RowAdapter extends HeaderFooterAdapter<RowAdapter.RowHolder> {
        @Override
        public RowHolder onCreateItem(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Rows are 50 px high, so thirty of them make 1500 px.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RowHolder(row);
        }

        @Override
        public void onBindItem(RowHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getDataCount() {
            // The adapter's item count adds the load-more footer to this 30.
            return 30;
        }

        class RowHolder extends ClickableViewHolder {
            RowHolder(View row) {
                super(row);
            }
        }
    }
}
