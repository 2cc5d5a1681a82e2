/*
 * Tests the art list reached from an auction preview: paged loading, search and clearing it,
 * opening the art viewer at the tapped art, and that each art's collected mark belongs to that art
 * alone. AuctionScreens opens the preview through a region button and reads rows.
 * waitUntilWithClock waits on conditions that need time to pass. openViewer starts each viewer
 * from a parcelled copy of the intent, so the list and the viewer share no objects, and the mark
 * seen in a reopened viewer comes from what the list itself holds.
 */
package com.cyderen.fragment;

import static com.cyderen.fragment.AuctionScreens.preview;
import static com.cyderen.fragment.AuctionScreens.row;
import static com.cyderen.fragment.AuctionScreens.rowCount;
import static com.cyderen.fragment.AuctionScreens.scrollToEnd;
import static com.cyderen.fragment.AuctionScreens.search;
import static com.cyderen.fragment.AuctionScreens.text;
import static com.cyderen.testutil.Screens.shown;
import static com.cyderen.testutil.Screens.waitUntilWithClock;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyderen.R;
import com.cyderen.ac.MainActivity;
import com.cyderen.ac.MyCollectArtListActivity;
import com.cyderen.ac.ResultViewPagerActivity;
import com.cyderen.ac.UserCenterActivity;
import com.evderen.viewlibs.rvrefresh.PullRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArtListFragmentTest {

    @Rule
    public AuctionScreens screens = new AuctionScreens();

    @Test
    public void artsOfASpecialPageSearchOpenAndCollect() {
        // The user logs in before launch so that collecting needs no login screen.
        screens.logIn();
        MainActivity main = screens.main();
        AuctionPreviewFragment preview = preview(main, R.id.main_choos_hongkong);
        row(preview, 0).findViewById(R.id.result_one_relative).performClick();
        ArtListFragment arts = (ArtListFragment) shown(main);
        // The first load fills 3 rows while the header counts 4, and scrolling to the end loads
        // the fourth.
        waitUntilWithClock(() -> rowCount(arts) == 3);
        assertEquals("示例拍卖会共(4)个", text(arts.headerView, R.id.tv_totle));
        scrollToEnd(arts);
        waitUntilWithClock(() -> rowCount(arts) == 4);
        assertEquals("行书 七言联", text(row(arts, 3), R.id.result_one_tv_title));

        // Searching "山" leaves 2 arts. Clearing the search restores all 4 at once, with no wait
        // for a reload.
        search(arts, "山");
        waitUntilWithClock(() -> rowCount(arts) == 2);
        assertEquals("秋山行旅图", text(row(arts, 1), R.id.result_one_tv_title));
        arts.getView().findViewById(R.id.preview_iv_cleantext).performClick();
        assertEquals(4, rowCount(arts));

        // The viewer opens at the tapped art; collecting it there marks it in the list.
        row(arts, 1).findViewById(R.id.result_one_relative).performClick();
        // Collecting here and then reopening from the same row must show red, which means the list
        // updated its own art from the viewer's change.
        ResultViewPagerActivity pager = openViewer(main);
        assertEquals("花鸟图 册页", text(pager.findViewById(android.R.id.content), R.id.title_bar_middle_text));
        assertEquals(R.mipmap.love, heart(pager));
        pager.findViewById(R.id.title_bar_right_icon).performClick();
        waitUntilWithClock(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The viewer is finished before the row is tapped again, so the next started intent comes
        // from that tap.
        pager.finish();
        row(arts, 1).findViewById(R.id.result_one_relative).performClick();
        assertEquals(R.mipmap.red_love, heart(openViewer(main)));

        // Collecting from the search marks that art, not the normal list's art at its index.
        search(arts, "行书");
        waitUntilWithClock(() -> rowCount(arts) == 1);
        // Row 0 of the search is the full list's row 3 art. After it is collected, row 0 of the
        // full list must still show uncollected.
        row(arts, 0).findViewById(R.id.result_one_relative).performClick();
        ResultViewPagerActivity found = openViewer(main);
        found.findViewById(R.id.title_bar_right_icon).performClick();
        waitUntilWithClock(() -> heart(found) == R.mipmap.red_love);
        found.finish();
        arts.getView().findViewById(R.id.preview_iv_cleantext).performClick();
        row(arts, 0).findViewById(R.id.result_one_relative).performClick();
        assertEquals(R.mipmap.love, heart(openViewer(main)));

        main.onBackPressed();
        // Back from the art list returns to the very preview that opened it.
        assertEquals(preview, shown(main));
    }

    @Test
    public void collectingFromTheUserCentersCollectionLeavesTheArtListsArts() {
        screens.logIn();
        MainActivity main = screens.main();
        AuctionPreviewFragment preview = preview(main, R.id.main_choos_hongkong);
        row(preview, 0).findViewById(R.id.result_one_relative).performClick();
        ArtListFragment arts = (ArtListFragment) shown(main);
        waitUntilWithClock(() -> rowCount(arts) == 3);

        // The user icon, the first collected session, its first art: taken out of the collection.
        arts.getView().findViewById(R.id.title_bar_right_icon).performClick();
        // The title bar's right icon opens the user center over main.
        UserCenterActivity center = screens.next(main, UserCenterActivity.class);
        GridView sessions = center.findViewById(R.id.gridView);
        // The adapter may be set only after the sessions arrive, so null is checked before
        // counting.
        waitUntilWithClock(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() == 2);
        sessions.performItemClick(null, 0, 0);
        MyCollectArtListActivity collection = screens.next(center, MyCollectArtListActivity.class);
        RecyclerView collected = ((PullRecyclerView) collection.findViewById(R.id.plv_list)).recyclerView;
        waitUntilWithClock(() -> collected.getAdapter().getItemCount() == 2);
        collected.getChildAt(0).findViewById(R.id.ll_main).performClick();
        ResultViewPagerActivity pager = openViewer(collection);
        // The collection's first art starts collected, and un-collecting it waits for the heart to
        // turn back.
        assertEquals(R.mipmap.red_love, heart(pager));
        pager.findViewById(R.id.title_bar_right_icon).performClick();
        waitUntilWithClock(() -> heart(pager) == R.mipmap.love);
        pager.finish();
        // The three screens are finished in reverse order to return to the art list.
        collection.finish();
        center.finish();

        // The art list's first art was never collected.
        row(arts, 0).findViewById(R.id.result_one_relative).performClick();
        // The un-collect made in the user center must not spill onto the list's art at the same
        // index 0, which stays uncollected.
        assertEquals(R.mipmap.love, heart(openViewer(main)));
    }

    /** The viewer as Android starts it: the intent's extras cross into the new activity as copies. */
    private ResultViewPagerActivity openViewer(Activity from) {
        // getNextStartedActivity takes the request, so each viewer opened comes from the latest
        // start made by that activity.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ResultViewPagerActivity.class.getName(), started.getComponent().getClassName());
        // Writing the intent to a parcel and reading it back yields new extras objects, as a
        // started activity gets them on Android.
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        // The read must start at position 0; without the reset it would begin where writing ended.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is returned to the pool once the copy is made.
        parcel.recycle();
        return screens.open(ResultViewPagerActivity.class, copy);
    }

    private static int heart(ResultViewPagerActivity pager) {
        // The icon is found by id, and the resource it was created from tells red_love from love.
        ImageView icon = pager.findViewById(R.id.title_bar_right_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
