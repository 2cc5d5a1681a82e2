/*
 * Tests the collection list of one session: its title, count and rows, deleting in delete mode
 * through a confirm dialog, pull-to-refresh, opening the pager and the empty state. openCollection
 * is shared with ResultViewPagerActivityTest. It logs in, taps the first session in the user
 * center and waits for both rows, so every caller starts from the same two-art list.
 */
package com.cyderen.ac;

import static com.cyderen.testutil.Screens.pull;
import static com.cyderen.testutil.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyderen.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCollectArtListActivityTest {

    @Rule
    public AccountScreens screens = new AccountScreens();

    /** Opens the collection of the user center's first session (CN2402: two arts). */
    static MyCollectArtListActivity openCollection(AccountScreens screens) {
        UserCenterActivity center = UserCenterActivityTest.logIn(screens, "demo", "demo123");
        // Position 0 and id 0 choose the first session in the grid.
        center.gridView.performItemClick(null, 0, 0);
        MyCollectArtListActivity list = screens.next(center, MyCollectArtListActivity.class);
        // Rows arrive asynchronously, so the helper waits until the adapter reports both.
        waitUntil(() -> list.plvDataList.recyclerView.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void listsDeletesRefreshesAndOpensThePager() {
        MyCollectArtListActivity list = openCollection(screens);
        assertEquals("2024 秋季拍卖会", list.tv_title.getText().toString());
        assertEquals("收藏列表（共2件）", list.tv_count.getText().toString());
        RecyclerView rows = list.plvDataList.recyclerView;
        assertEquals("溪山图", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The delete button only reveals the per-row delete icons. Nothing is removed until a
        // row's icon is tapped and confirmed.
        list.buttonDel.performClick();
        waitUntil(() -> rows.getChildAt(0).findViewById(R.id.imageViewDel).getVisibility() == View.VISIBLE);
        rows.getChildAt(0).findViewById(R.id.imageViewDel).performClick();
        // btn_no on the latest dialog carries out the delete here, as the count dropping to 1
        // shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);

        pull(list.plvDataList);
        // Waiting for the refresh to stop before counting shows that the reloaded list still has
        // one row, so the delete was not only local.
        waitUntil(() -> !list.plvDataList.refreshLayout.isRefreshing());
        assertEquals(1, rows.getAdapter().getItemCount());

        rows.getChildAt(0).findViewById(R.id.ll_main).performClick();
        Intent pager = shadowOf(list).getNextStartedActivity();
        assertEquals(ResultViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager receives the whole current list, now one art, together with the tapped index
        // 0.
        assertEquals(1, ((List<?>) pager.getSerializableExtra("bean")).size());
        assertEquals(0, pager.getIntExtra("position", -1));

        rows.getChildAt(0).findViewById(R.id.imageViewDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);
        // With no rows left, the refresh shows noDataWarn with the nodata text.
        pull(list.plvDataList);
        waitUntil(() -> list.noDataWarn.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.nodata), list.noDataWarn.getText().toString());
    }
}
