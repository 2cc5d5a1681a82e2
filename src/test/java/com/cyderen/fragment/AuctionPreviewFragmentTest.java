package com.cyderen.fragment;

import static com.cyderen.fragment.AuctionScreens.choose;
import static com.cyderen.fragment.AuctionScreens.preview;
import static com.cyderen.fragment.AuctionScreens.pullToRefresh;
import static com.cyderen.fragment.AuctionScreens.row;
import static com.cyderen.fragment.AuctionScreens.rowCount;
import static com.cyderen.fragment.AuctionScreens.scrollToEnd;
import static com.cyderen.fragment.AuctionScreens.search;
import static com.cyderen.fragment.AuctionScreens.shown;
import static com.cyderen.fragment.AuctionScreens.tab;
import static com.cyderen.fragment.AuctionScreens.text;
import static com.cyderen.fragment.AuctionScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyderen.R;
import com.cyderen.ac.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuctionPreviewFragmentTest {

    @Rule
    public AuctionScreens screens = new AuctionScreens();

    @Test
    public void previewShowsTheRegionsSessionSpecialsAndSearch() {
        MainActivity main = screens.main();
        AuctionPreviewFragment preview = preview(main, R.id.main_choos_hongkong);

        // The Hong Kong session: countdown and the header image behind the arrow.
        assertTrue(text(preview.headerView, R.id.healder_rv_countdown).startsWith("距离本次拍卖会开始还有"));
        preview.headerView.findViewById(R.id.preview_linear_process).performClick();
        assertEquals(View.VISIBLE, preview.headerView.findViewById(R.id.preview_imageview).getVisibility());
        assertEquals("中国书画", text(row(preview, 0), R.id.result_one_tv_title));
        assertEquals(3, rowCount(preview));

        scrollToEnd(preview);
        waitUntil(() -> rowCount(preview) == 4);
        pullToRefresh(preview);
        waitUntil(() -> rowCount(preview) == 3);

        choose(preview, "艺术家");
        search(preview, "林远山");
        waitUntil(() -> rowCount(preview) == 2);
        assertEquals("秋山行旅图", text(row(preview, 1), R.id.result_one_tv_title));
        preview.getView().findViewById(R.id.preview_iv_cleantext).performClick();
        assertEquals(3, rowCount(preview));

        row(preview, 1).findViewById(R.id.result_one_relative).performClick();
        ArtListFragment arts = (ArtListFragment) shown(main);
        assertEquals("瓷器工艺品", text(arts.headerTopView, R.id.result_item_tv_title));
        main.onBackPressed();
        assertEquals(preview, shown(main));

        // Another region from the main screen reloads the preview with its session.
        tab(main, 0);
        main.findViewById(R.id.main_choos_china).performClick();
        assertEquals(preview, shown(main));
        waitUntil(() -> rowCount(preview) == 1 && "近现代书画".equals(text(row(preview, 0), R.id.result_one_tv_title)));
    }
}
