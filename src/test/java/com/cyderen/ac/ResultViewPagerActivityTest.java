/*
 * Tests the art pager opened from a collection. The title follows the page, and the heart icon
 * toggles collecting with a toast and one ArtListDataChangedEvent per change. Tapping a page
 * starts the picture viewer with that art's image, and when logged out the heart starts the login
 * screen instead. heart reads the drawable resource the icon was made from, so icon states are
 * compared as resource ids.
 */
package com.cyderen.ac;

import static com.cyderen.ac.AccountScreens.clickForToast;
import static com.cyderen.testutil.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.cyderen.R;
import com.cyderen.event.ArtListDataChangedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LocalCache;

@RunWith(RobolectricTestRunner.class)
public class ResultViewPagerActivityTest {

    @Rule
    public AccountScreens screens = new AccountScreens();

    public static class Changes {
        final List<Integer> positions = new ArrayList<>();

        @Subscribe
        public void onEvent(ArtListDataChangedEvent event) {
            positions.add(event.position);
        }
    }

    @Test
    public void swipesCollectsAndOpensTheViewer() {
        MyCollectArtListActivity list = MyCollectArtListActivityTest.openCollection(screens);
        list.plvDataList.recyclerView.getChildAt(0).findViewById(R.id.ll_main).performClick();
        // The intent is peeked rather than taken, so screens.next still finds the start request.
        // The same intent is reused below to reopen the pager while logged out.
        Intent intent = shadowOf(list).peekNextStartedActivity();
        ResultViewPagerActivity pager = screens.next(list, ResultViewPagerActivity.class);
        assertEquals("溪山图", pager.titlebar.getTvThemeMiddleTitle().getText().toString());
        // Page 1 is the second art, which is already collected, so its heart starts red.
        pager.result_ite_viewpager.setCurrentItem(1);
        assertEquals("山水 扇面", pager.titlebar.getTvThemeMiddleTitle().getText().toString());
        assertEquals(R.mipmap.red_love, heart(pager));

        Changes changes = new Changes();
        // The subscriber is registered only around the two toggles, so exactly those two events
        // are recorded.
        EventBus.getDefault().register(changes);
        clickForToast(pager.titlebar.getIvRightIcon(), "已取消收藏");
        assertEquals(R.mipmap.love, heart(pager));
        clickForToast(pager.titlebar.getIvRightIcon(), "收藏成功");
        assertEquals(R.mipmap.red_love, heart(pager));
        EventBus.getDefault().unregister(changes);
        // Both changes were made on page 1, so both events carry position 1.
        assertEquals(List.of(1, 1), changes.positions);

        // Clicking the pager's first child starts the viewer with a one-item list of image urls.
        pager.result_ite_viewpager.getChildAt(0).performClick();
        Intent viewer = shadowOf(pager).getNextStartedActivity();
        assertEquals(ShowMultiPictureActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Collections.singletonList("http://api.auction.example/img/art.png"),
                viewer.getStringArrayListExtra("imageUrlArray"));

        // The login flag is cleared before reopening, so the new pager reads the logged-out state
        // when it starts.
        LocalCache.getInstance(pager).setLoggedIn(false);
        ResultViewPagerActivity loggedOut = screens.open(ResultViewPagerActivity.class, intent);
        assertEquals(R.mipmap.love, heart(loggedOut));
        loggedOut.titlebar.getIvRightIcon().performClick();
        // The login screen is started asynchronously, hence the wait before taking it.
        waitUntil(() -> shadowOf(loggedOut).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    private static int heart(ResultViewPagerActivity pager) {
        ImageView icon = pager.titlebar.getIvRightIcon();
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
