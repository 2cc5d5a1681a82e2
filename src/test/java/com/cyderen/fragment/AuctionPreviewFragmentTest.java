/*
 * Tests the auction preview screen. Each test opens it from the main screen through the
 * AuctionScreens helpers and asserts what the header, rows, footer and any pushed screen show
 * after taps, paging, pulls, searches and back presses. After each action the test waits on the
 * looper clock for replies before asserting. The rule's network switch checks that a failed
 * request, or one abandoned before its reply, leaves the rows as they were and throws nothing on
 * the event bus. The last test builds its own activity so that it can destroy it and check that
 * the countdown handler has stopped.
 */
package com.cyderen.fragment;

import static com.cyderen.fragment.AuctionScreens.choose;
import static com.cyderen.fragment.AuctionScreens.list;
import static com.cyderen.fragment.AuctionScreens.preview;
import static com.cyderen.fragment.AuctionScreens.row;
import static com.cyderen.fragment.AuctionScreens.rowCount;
import static com.cyderen.fragment.AuctionScreens.scrollToEnd;
import static com.cyderen.fragment.AuctionScreens.search;
import static com.cyderen.fragment.AuctionScreens.tab;
import static com.cyderen.fragment.AuctionScreens.text;
import static com.cyderen.testutil.Screens.pull;
import static com.cyderen.testutil.Screens.shown;
import static com.cyderen.testutil.Screens.waitUntilWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cyderen.R;
import com.cyderen.ac.MainActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.HeaderFooterAdapter;

@RunWith(RobolectricTestRunner.class)
public class AuctionPreviewFragmentTest {

    /**
     * A new rule per test: it resets the static default region, collects event-bus subscriber
     * exceptions into thrown(), and gives network() for taking the connection away.
     */
    @Rule
    public AuctionScreens screens = new AuctionScreens();

    @Test
    public void previewShowsTheRegionsSessionSpecialsAndSearch() {
        MainActivity main = screens.main();
        // preview() taps tab 0 and then the region button, and returns once at least one data row
        // is shown, so the three specials are already loaded here.
        AuctionPreviewFragment preview = preview(main, R.id.main_choos_hongkong);

        // The Hong Kong session: countdown and the header image behind the arrow.
        assertTrue(text(preview.headerView, R.id.healder_rv_countdown).startsWith("距离本次拍卖会开始还有"));
        // Tapping the process area toggles the header image; this session has one, so it becomes
        // visible, unlike the mainland session in the next test.
        preview.headerView.findViewById(R.id.preview_linear_process).performClick();
        assertEquals(View.VISIBLE, preview.headerView.findViewById(R.id.preview_imageview).getVisibility());
        assertEquals("中国书画", text(row(preview, 0), R.id.result_one_tv_title));
        // rowCount counts only adapter items of view type 0, so the header and the load-more
        // footer are not included.
        assertEquals(3, rowCount(preview));

        // The last adapter position is the footer, and reaching it asks for page 2; the wait then
        // advances the clock until the fourth row arrives.
        scrollToEnd(preview);
        waitUntilWithClock(() -> rowCount(preview) == 4);
        // A pull reloads page 1 and replaces the rows instead of appending, so the count drops
        // back from 4 to 3.
        pull(preview.plvDataList);
        waitUntilWithClock(() -> rowCount(preview) == 3);

        choose(preview, "艺术家");
        search(preview, "林远山");
        waitUntilWithClock(() -> rowCount(preview) == 2);
        assertEquals("秋山行旅图", text(row(preview, 1), R.id.result_one_tv_title));
        // Asserted with no wait, so clearing the box must bring the three specials back within the
        // click itself.
        preview.getView().findViewById(R.id.preview_iv_cleantext).performClick();
        assertEquals(3, rowCount(preview));

        row(preview, 1).findViewById(R.id.result_one_relative).performClick();
        ArtListFragment arts = (ArtListFragment) shown(main);
        assertEquals("瓷器工艺品", text(arts.headerTopView, R.id.result_item_tv_title));
        // Back pops the art list and must land on the same preview instance, not a new one.
        main.onBackPressed();
        assertEquals(preview, shown(main));

        // Another region from the main screen reloads the preview with its session. Its second
        // special has no lots, time or cover yet, and its row keeps nothing of the special the
        // row showed before.
        for (int i = 0; i < 3; i++) {
            int index = i;
            // Each cover must first leave the default image, so the default cover asserted later
            // proves the row was reset, not that it never loaded a cover.
            waitUntilWithClock(() -> coverRes(row(preview, index)) != R.mipmap.defaultlotimg);
        }
        // The preview() helper is not used here, because its wait for more than zero rows already
        // holds with the old region's rows.
        tab(main, 0);
        main.findViewById(R.id.main_choos_china).performClick();
        assertEquals(preview, shown(main));
        // The wait checks the new first title as well as the count, because a count of 2 alone
        // could match an intermediate state.
        waitUntilWithClock(() -> rowCount(preview) == 2 && "近现代书画".equals(text(row(preview, 0), R.id.result_one_tv_title)));
        // This row showed an earlier special with a time, a lot count and a cover; the empty texts
        // and default image show that binding clears all three.
        View unscheduled = row(preview, 1);
        assertEquals("当代艺术", text(unscheduled, R.id.result_one_tv_title));
        assertEquals("", text(unscheduled, R.id.result_one_tv_time));
        assertEquals("", text(unscheduled, R.id.result_one_tv_lot));
        assertEquals(R.mipmap.defaultlotimg, coverRes(unscheduled));

        // The back key goes home from the preview on every visit.
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
        // Opening the region again returns the same fragment instance, and the second back press
        // checks that back goes home on a repeat visit too.
        assertEquals(preview, preview(main, R.id.main_choos_china));
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void regionAndPreviewFlagChooseTheSessionAndTheRows() {
        MainActivity main = screens.main();
        AuctionPreviewFragment preview = preview(main, R.id.main_choos_china);
        // The mainland's upcoming session: a date-only start, and no header image to open.
        assertEquals(2, rowCount(preview));
        assertEquals("近现代书画", text(row(preview, 0), R.id.result_one_tv_title));
        assertTrue(text(preview.headerView, R.id.healder_rv_countdown).startsWith("距离本次拍卖会开始还有"));
        // This session has no header image, so the arrow is GONE and tapping the process area
        // leaves the image GONE.
        assertEquals(View.GONE, preview.headerView.findViewById(R.id.preview_iv_down_arrow).getVisibility());
        preview.headerView.findViewById(R.id.preview_linear_process).performClick();
        assertEquals(View.GONE, preview.headerView.findViewById(R.id.preview_imageview).getVisibility());

        // Arts of a preview show their tips and no price.
        row(preview, 0).findViewById(R.id.result_one_relative).performClick();
        ArtListFragment arts = (ArtListFragment) shown(main);
        waitUntilWithClock(() -> rowCount(arts) == 2);
        View art = row(arts, 0);
        // The tips line joins the LOT number and the artist with a newline, and preview arts hide
        // the whole price block.
        assertEquals("LOT 0101\n周晓荷", text(art, R.id.tv_extra_info));
        assertEquals(View.GONE, art.findViewById(R.id.ll_price).getVisibility());
    }

    @Test
    public void searchModesMatchLotNameOrArtistAndRerunOnAChange() {
        MainActivity main = screens.main();
        AuctionPreviewFragment preview = preview(main, R.id.main_choos_hongkong);
        // With an empty box a new mode is only kept.
        choose(preview, "拍品名");
        assertEquals(3, rowCount(preview));
        choose(preview, "LOT号");

        search(preview, "0104");
        waitUntilWithClock(() -> rowCount(preview) == 1);
        assertEquals("行书 七言联", text(row(preview, 0), R.id.result_one_tv_title));
        // The box still holds "0104", so changing the mode reruns the search as a lot-name match;
        // that finds nothing and shows the no-data warning.
        choose(preview, "拍品名");
        waitUntilWithClock(() -> preview.noDataWarn.getVisibility() == View.VISIBLE);
        search(preview, "山水");
        waitUntilWithClock(() -> preview.noDataWarn.getVisibility() == View.GONE && rowCount(preview) == 1);
        assertEquals("山水图 立轴", text(row(preview, 0), R.id.result_one_tv_title));
    }

    @Test
    public void specialsAreGroupedByDateAndPagingStopsAtTheLastPage() {
        MainActivity main = screens.main();
        AuctionPreviewFragment preview = preview(main, R.id.main_choos_hongkong);
        View first = row(preview, 0);
        assertEquals("2030-05-20", text(first, R.id.preview_tv_data));
        assertEquals("星期一", text(first, R.id.preview_tv_week));
        assertEquals("20", text(first, R.id.preview_tv_reddata));
        // Row 1 has the same date as row 0, so its date block is INVISIBLE (it keeps its space);
        // row 2 starts a new date and shows it.
        assertEquals(View.INVISIBLE, row(preview, 1).findViewById(R.id.preview_relative).getVisibility());
        assertEquals(View.VISIBLE, row(preview, 2).findViewById(R.id.preview_relative).getVisibility());
        assertEquals("星期二", text(row(preview, 2), R.id.preview_tv_week));

        scrollToEnd(preview);
        waitUntilWithClock(() -> rowCount(preview) == 4);
        // The row appended from page 2 shares row 2's date, so grouping also holds across a page
        // boundary.
        assertEquals(View.INVISIBLE, row(preview, 3).findViewById(R.id.preview_relative).getVisibility());
        // The last page hides the load-more footer; the end of the list asks for nothing more.
        HeaderFooterAdapter adapter = (HeaderFooterAdapter) list(preview).getAdapter();
        assertEquals(View.GONE, adapter.getFooterView().findViewById(R.id.ll_loadmore).getVisibility());
        // Scrolling to the end again on the last page must request nothing; a second of looper
        // time passes and the count stays at 4.
        scrollToEnd(preview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, rowCount(preview));

        // Back on the first page there is more to load, and the footer says it is loading.
        pull(preview.plvDataList);
        waitUntilWithClock(() -> rowCount(preview) == 3);
        assertEquals(View.VISIBLE, adapter.getFooterView().findViewById(R.id.ll_loadmore).getVisibility());
    }

    @Test
    public void aFailedPullOrASearchLeftBeforeItsReplyKeepsTheRowsShown() {
        MainActivity main = screens.main();
        AuctionPreviewFragment preview = preview(main, R.id.main_choos_hongkong);

        // Pulled down with no network, the specials stay; so do a search's rows.
        screens.network(false);
        // With no active network the pull fails, and the specials are still shown immediately
        // afterwards.
        pull(preview.plvDataList);
        assertEquals(3, rowCount(preview));
        screens.network(true);
        search(preview, "0104");
        waitUntilWithClock(() -> rowCount(preview) == 1);
        screens.network(false);
        // A failed pull over search results keeps those results rather than going back to the
        // specials.
        pull(preview.plvDataList);
        assertEquals(1, rowCount(preview));
        screens.network(true);

        // A search cleared before its reply comes leaves the specials as they are.
        search(preview, "0101");
        preview.getView().findViewById(R.id.preview_iv_cleantext).performClick();
        // The loading view hides once the late search reply has been handled; the specials must
        // still be shown, and no subscriber may have thrown.
        waitUntilWithClock(() -> preview.loadingView.getVisibility() == View.GONE);
        assertEquals(3, rowCount(preview));
        assertEquals("中国书画", text(row(preview, 0), R.id.result_one_tv_title));
        assertEquals(Collections.emptyList(), screens.thrown());
    }

    @Test
    public void aRegionChosenOfflineAsksAgainForItsSessionWhenTheListEnds() throws InterruptedException {
        MainActivity main = screens.main();
        AuctionPreviewFragment preview = preview(main, R.id.main_choos_hongkong);
        screens.network(false);
        tab(main, 0);
        main.findViewById(R.id.main_choos_china).performClick();
        // Runs the region click's posted work while the network is still off, so the session
        // request fails.
        ShadowLooper.idleMainLooper();
        screens.network(true);

        // The end of the list asks for the region's sessions again, past its one session; the
        // reply changes nothing shown, so the test gives it a second.
        scrollToEnd(preview);
        // The reply comes from real background threads, so real sleeps alternate with idling the
        // looper for about one second.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The Hong Kong specials are still shown: the repeated request changes nothing visible.
        assertEquals(3, rowCount(preview));
        assertEquals(Collections.emptyList(), screens.thrown());
    }

    @Test
    public void theCountdownStopsWhenTheMainScreenIsGone() throws InterruptedException {
        // The test builds its own controller instead of using the rule's main screen, so that it
        // can drive pause, stop and destroy.
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        AuctionPreviewFragment preview = preview(opened.get(), R.id.main_choos_hongkong);
        // The app is left; the countdown sends no more ticks to the screen gone.
        opened.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // Real time passes so that any countdown tick still scheduled would post to the handler.
        Thread.sleep(1500);
        assertFalse(preview.handler.hasMessages(0));
    }

    /**
     * Reads the resource id that Robolectric records for a drawable created from a resource; an
     * image set any other way does not compare equal to the default cover.
     */
    private static int coverRes(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.result_one_iv)).getDrawable()).getCreatedFromResId();
    }
}
