/*
 * Tests the auction results tab: past sessions, search by a single year or all years with per-year
 * labels, an empty result, and failed or abandoned requests. The AuctionScreens helpers open the
 * tab, pick from the year dropdown, type searches and read rows; waits on the looper clock let
 * replies arrive before each assertion.
 */
package com.cyderen.fragment;

import static com.cyderen.fragment.AuctionScreens.choose;
import static com.cyderen.fragment.AuctionScreens.list;
import static com.cyderen.fragment.AuctionScreens.results;
import static com.cyderen.fragment.AuctionScreens.row;
import static com.cyderen.fragment.AuctionScreens.rowCount;
import static com.cyderen.fragment.AuctionScreens.scrollToEnd;
import static com.cyderen.fragment.AuctionScreens.search;
import static com.cyderen.fragment.AuctionScreens.text;
import static com.cyderen.testutil.Screens.shown;
import static com.cyderen.testutil.Screens.waitUntilWithClock;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyderen.R;
import com.cyderen.ac.MainActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuctionResultFragmentTest {

    @Rule
    public AuctionScreens screens = new AuctionScreens();

    @Test
    public void resultsListPastSessionsSearchByYearAndOpenASession() {
        MainActivity main = screens.main();
        AuctionResultFragment results = results(main);
        assertEquals("示例机构（共4个）", text(results.headerView, R.id.tv_totle));
        View first = row(results, 0);
        assertEquals("2024 秋季拍卖会", text(first, R.id.result_tv_title));
        assertEquals("2024-11-15～2024-11-16", text(first, R.id.result_tv_time));

        choose(results, "2023");
        // The chosen year is written back into the dropdown's label.
        assertEquals("2023", text(results.getView(), R.id.preview_et_searchtype));
        search(results, "山");
        waitUntilWithClock(() -> rowCount(results) == 2);
        assertEquals("云山图", text(row(results, 0), R.id.result_one_tv_title));
        assertEquals("RMB 69,000", text(row(results, 0), R.id.result_one_tv_price));
        // An unsold lot has no price, and shows none in a recycled row that showed one before.
        choose(results, "2024");
        waitUntilWithClock(() -> rowCount(results) == 3);
        search(results, "花卉");
        waitUntilWithClock(() -> rowCount(results) == 2);
        RecyclerView.ViewHolder sold = list(results).getChildViewHolder(row(results, 1));
        assertEquals(View.VISIBLE, sold.itemView.findViewById(R.id.ll_price).getVisibility());
        // The previous adapter position holds the unsold lot; binding it into the holder that
        // showed a price must hide the price block again.
        list(results).getAdapter().bindViewHolder(sold, sold.getAdapterPosition() - 1);
        assertEquals("花卉 册页", text(sold.itemView, R.id.result_one_tv_title));
        assertEquals(View.GONE, sold.itemView.findViewById(R.id.ll_price).getVisibility());
        results.getView().findViewById(R.id.preview_iv_cleantext).performClick();

        // Tapping a session pushes its specials screen with the session's title in the header.
        row(results, 0).findViewById(R.id.result_relative).performClick();
        SpecialListFragment specials = (SpecialListFragment) shown(main);
        assertEquals("2024 秋季拍卖会", text(specials.headerView, R.id.result_item_tv_title));
    }

    @Test
    public void allYearsSearchEveryPastSessionWithAYearLabelPerYear() {
        MainActivity main = screens.main();
        AuctionResultFragment results = results(main);

        // With all years chosen, the first page holds 2024's three arts, and scrolling to the end
        // fetches 2023's two.
        choose(results, "全部");
        search(results, "山");
        // 2024's three arts fill the first page; the next one brings 2023's two.
        waitUntilWithClock(() -> rowCount(results) >= 3);
        scrollToEnd(results);
        waitUntilWithClock(() -> rowCount(results) == 5);
        assertEquals("2024", text(row(results, 0), R.id.item_result_year));
        // The year label shows only on the first row of each year: rows 0 and 3 show it, and row
        // 2, the last 2024 row, hides it.
        assertEquals(View.GONE, row(results, 2).findViewById(R.id.item_result_year).getVisibility());
        assertEquals("2023", text(row(results, 3), R.id.item_result_year));
        assertEquals(View.VISIBLE, row(results, 3).findViewById(R.id.item_result_year).getVisibility());

        // Choosing one year reruns the same search limited to that year.
        choose(results, "2024");
        waitUntilWithClock(() -> rowCount(results) == 3);
        assertEquals("溪山图", text(row(results, 0), R.id.result_one_tv_title));
    }

    @Test
    public void aSearchThatFindsNothingSaysSoAndClearingItBringsTheSessionsBack() {
        MainActivity main = screens.main();
        AuctionResultFragment results = results(main);

        search(results, "无此拍品");
        waitUntilWithClock(() -> results.noDataWarn.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", results.noDataWarn.getText().toString());
        // When nothing is found the whole list is GONE and only the warning shows.
        assertEquals(View.GONE, results.getView().findViewById(R.id.plv_list).getVisibility());

        results.getView().findViewById(R.id.preview_iv_cleantext).performClick();
        // Asserted without waiting, so clearing must restore the sessions within the click.
        assertEquals(View.GONE, results.noDataWarn.getVisibility());
        assertEquals("2024 秋季拍卖会", text(row(results, 0), R.id.result_tv_title));
    }

    @Test
    public void aFailedPageOrASearchLeftBeforeItsReplyKeepsTheRowsShown() {
        MainActivity main = screens.main();
        AuctionResultFragment results = results(main);
        choose(results, "全部");
        search(results, "山");
        // Waits for exactly the first page of three, so the failed next page can be checked
        // against that count.
        waitUntilWithClock(() -> rowCount(results) == 3);

        // The next page asked for with no network: the rows stay.
        screens.network(false);
        scrollToEnd(results);
        assertEquals(3, rowCount(results));
        screens.network(true);

        // A search cleared before its reply comes leaves the sessions as they are.
        search(results, "溪山");
        results.getView().findViewById(R.id.preview_iv_cleantext).performClick();
        // The loading view hides once the late reply has been handled; the sessions must still be
        // shown.
        waitUntilWithClock(() -> results.loadingView.getVisibility() == View.GONE);
        assertEquals("2024 秋季拍卖会", text(row(results, 0), R.id.result_tv_title));
        assertEquals(Collections.emptyList(), screens.thrown());
    }
}
