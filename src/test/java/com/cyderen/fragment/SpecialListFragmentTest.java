/*
 * Tests SpecialListFragment, the screen a row of the auction results opens into, using
 * AuctionScreens helpers to read rows and type searches. The first test walks from results to
 * specials, through a search and its clearing, to an art list, then goes back twice. The second
 * switches the rule's network off and on around pulls and searches. Waits use waitUntilWithClock,
 * so loads scheduled for later on the main looper arrive as well.
 */
package com.cyderen.fragment;

import static com.cyderen.fragment.AuctionScreens.results;
import static com.cyderen.fragment.AuctionScreens.row;
import static com.cyderen.fragment.AuctionScreens.rowCount;
import static com.cyderen.fragment.AuctionScreens.search;
import static com.cyderen.fragment.AuctionScreens.text;
import static com.cyderen.testutil.Screens.pull;
import static com.cyderen.testutil.Screens.shown;
import static com.cyderen.testutil.Screens.waitUntilWithClock;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cyderen.R;
import com.cyderen.ac.MainActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialListFragmentTest {

    @Rule
    public AuctionScreens screens = new AuctionScreens();

    @Test
    public void specialsOfASessionSearchOpenAndGoBack() {
        MainActivity main = screens.main();
        AuctionResultFragment results = results(main);
        // The session in row 2 has one special; result_relative is the view that takes the click.
        row(results, 2).findViewById(R.id.result_relative).performClick();
        SpecialListFragment specials = (SpecialListFragment) shown(main);
        // The session's title and hall show in headerView, so they are not counted as rows.
        waitUntilWithClock(() -> rowCount(specials) == 1);
        assertEquals("2023 秋季拍卖会", text(specials.headerView, R.id.result_item_tv_title));
        assertEquals("三号展厅", text(specials.headerView, R.id.result_item_tv_adress));
        assertEquals("中国书画", text(row(specials, 0), R.id.result_one_tv_title));

        // The search looks for arts of this session only.
        search(specials, "山");
        // The search reply swaps the one special for the one matching art, so the count alone
        // stays 1 and the wait must check the title too.
        waitUntilWithClock(() -> rowCount(specials) == 1 && "云山图".equals(text(row(specials, 0), R.id.result_one_tv_title)));
        // The clean-text icon brings the specials back at once: the assert follows with no wait.
        specials.getView().findViewById(R.id.preview_iv_cleantext).performClick();
        assertEquals("中国书画", text(row(specials, 0), R.id.result_one_tv_title));

        row(specials, 0).findViewById(R.id.result_one_relative).performClick();
        ArtListFragment arts = (ArtListFragment) shown(main);
        waitUntilWithClock(() -> rowCount(arts) == 1);
        assertEquals("云山图", text(row(arts, 0), R.id.result_one_tv_title));
        // Each back press pops one fragment: first from arts to specials, then from specials to
        // results.
        main.onBackPressed();
        assertEquals(specials, shown(main));
        main.onBackPressed();
        assertEquals(results, shown(main));
    }

    @Test
    public void aFailedPullOrASearchLeftBeforeItsReplyKeepsTheRowsShown() {
        MainActivity main = screens.main();
        AuctionResultFragment results = results(main);
        row(results, 0).findViewById(R.id.result_relative).performClick();
        SpecialListFragment specials = (SpecialListFragment) shown(main);
        waitUntilWithClock(() -> rowCount(specials) == 1);

        // Pulled down with no network, the specials stay; so do a search's rows.
        screens.network(false);
        // pull already idles a second of looper time, so the failed refresh has run when the count
        // is checked.
        pull(specials.plvDataList);
        assertEquals(1, rowCount(specials));
        screens.network(true);
        search(specials, "山");
        // Here the search finds two arts, so the failed pull below must keep two search rows.
        waitUntilWithClock(() -> rowCount(specials) == 2);
        screens.network(false);
        pull(specials.plvDataList);
        assertEquals(2, rowCount(specials));
        screens.network(true);

        // A search cleared before its reply comes leaves the specials as they are.
        search(specials, "溪山");
        // Cleared right after the search starts, so the search reply comes after the clear.
        // Waiting for the loading view to hide lets that reply arrive, and the first row must
        // still be the special.
        specials.getView().findViewById(R.id.preview_iv_cleantext).performClick();
        waitUntilWithClock(() -> specials.loadingView.getVisibility() == View.GONE);
        assertEquals("中国书画", text(row(specials, 0), R.id.result_one_tv_title));
        // Expected empty: nothing was thrown while the late reply was handled.
        assertEquals(Collections.emptyList(), screens.thrown());
    }
}
