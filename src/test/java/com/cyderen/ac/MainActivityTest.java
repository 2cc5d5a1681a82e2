/*
 * Drives MainActivity through its tab bar, its region buttons and MainActivityEvent posts on the
 * default EventBus, and after each step checks which fragment Screens.shown reports. The
 * LaunchScreens rule supplies the activity. tab clicks a child of the tab bar by index, and detail
 * builds NoticeDetailFragment instances to stack over the current screen. The first test counts
 * local broadcasts to tell a newly made preview from one that is told of a change. The second
 * walks the stack back down to home and then out of the app.
 */
package com.cyderen.ac;

import static com.cyderen.testutil.Screens.shown;
import static com.cyderen.testutil.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.cyderen.event.MainActivityEvent;
import com.cyderen.fragment.AuctionPreviewFragment;
import com.cyderen.fragment.AuctionResultFragment;
import com.cyderen.fragment.ContactUsFragment;
import com.cyderen.fragment.HomeFragment;
import com.cyderen.fragment.NoticeDetailFragment;
import com.cyderen.fragment.NoticeFragment;
import com.cyderen.model.NoticeListResult;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LocalCache;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public LaunchScreens screens = new LaunchScreens();

    @Test
    public void tabsSwitchSectionsAndRegionButtonsChooseThePreview() {
        // The menu's answer sets the login state: the server knows no session here.
        LocalCache.getInstance(RuntimeEnvironment.getApplication()).setLoggedIn(true);
        MainActivity main = screens.main();
        assertTrue(shown(main) instanceof HomeFragment);
        waitUntil(() -> !LocalCache.getInstance(main).isLoggedIn());

        // Tabs 1 to 3 each swap the shown section. The order 2, 3, 1 leaves the result section
        // shown before tab 0 is tried.
        tab(main, 2);
        assertTrue(shown(main) instanceof NoticeFragment);
        tab(main, 3);
        assertTrue(shown(main) instanceof ContactUsFragment);
        tab(main, 1);
        assertTrue(shown(main) instanceof AuctionResultFragment);

        // Tab 0 opens the region buttons, one tab wide and as high as the tab bar.
        tab(main, 0);
        // Tab 0 changes no fragment by itself: the result section from tab 1 stays shown until a
        // region is picked.
        assertTrue(shown(main) instanceof AuctionResultFragment);
        assertEquals(View.VISIBLE, main.main_choos_hongkong.getVisibility());
        assertEquals(View.VISIBLE, main.main_choos_china.getVisibility());
        // The expected width is the bar's width divided by four with integer division; for
        // example, a bar 1080 wide gives 1080 / 4 = 270.
        assertEquals(main.tabBottomNev.getWidth() / 4, main.main_choos_china.getWidth());
        assertEquals(main.tabBottomNev.getHeight(), main.main_choos_china.getHeight());

        // An AtomicInteger lets the anonymous receiver count, because a local variable it captures
        // must be effectively final.
        AtomicInteger changes = new AtomicInteger();
        // The receiver is registered before the first region click, so a broadcast from that click
        // would be counted.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.incrementAndGet();
            }
        }, new IntentFilter("com.cyderen.fragment.ChangPreview"));
        main.main_choos_china.performClick();
        // defaultType is static, so the choice is read straight off the class: "0" goes with the
        // china button and "1" with hongkong.
        assertEquals("0", AuctionPreviewFragment.defaultType);
        Fragment preview = shown(main);
        assertTrue(preview instanceof AuctionPreviewFragment);
        assertEquals(View.GONE, main.main_choos_china.getVisibility());
        // The first pick sends no broadcast, because the preview is newly created and already
        // reads defaultType.
        assertEquals(0, changes.get());

        // A preview already made is told of the new region.
        tab(main, 0);
        main.main_choos_hongkong.performClick();
        assertEquals("1", AuctionPreviewFragment.defaultType);
        // The same preview instance stays shown and gets exactly one broadcast rather than being
        // rebuilt.
        assertSame(preview, shown(main));
        assertEquals(1, changes.get());
    }

    @Test
    public void eventsShowOverGoBackAndHomeAndTheBackKeyAsksTheShownScreen() {
        MainActivity main = screens.main();
        // Home is kept so later steps can check that every way back returns this same instance,
        // not a new one.
        Fragment home = shown(main);

        // A fragment is shown over the current one; an empty event goes back one level.
        NoticeDetailFragment first = detail("http://api.auction.example/page/news1.html");
        NoticeDetailFragment second = detail("http://api.auction.example/page/news2.html");
        // An event carrying a fragment adds it over what is shown, and an empty event removes the
        // top one. That fragment is then detached, as isAdded turning false confirms.
        EventBus.getDefault().post(new MainActivityEvent(first));
        assertSame(first, shown(main));
        EventBus.getDefault().post(new MainActivityEvent(second));
        assertSame(second, shown(main));
        EventBus.getDefault().post(new MainActivityEvent());
        assertSame(first, shown(main));
        assertFalse(second.isAdded());

        // The back key: a shown back-handling screen goes back itself.
        main.onBackPressed();
        // The detail screen handled the back key itself and popped to home, rather than the
        // activity finishing.
        assertSame(home, shown(main));
        assertFalse(first.isAdded());

        // "home" drops what was shown over a section; from a section, empty goes home.
        tab(main, 2);
        // A detail pushed over the notice section is dropped along with the section by "home".
        EventBus.getDefault().post(new MainActivityEvent(detail("http://api.auction.example/page/news3.html")));
        EventBus.getDefault().post(new MainActivityEvent("home"));
        assertSame(home, shown(main));
        tab(main, 2);
        // From a section with nothing over it, an empty event also returns to home.
        EventBus.getDefault().post(new MainActivityEvent());
        assertSame(home, shown(main));

        // Nothing over home: the back key leaves the app.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Builds a detail screen whose arguments hold a bean under "bean" with only its url set. Each
     * call yields a separate instance, so assertSame can tell them apart.
     */
    private static NoticeDetailFragment detail(String url) {
        NoticeDetailFragment detail = new NoticeDetailFragment();
        // NoticeListBean is an inner class, so it needs an enclosing NoticeListResult instance to
        // be created.
        NoticeListResult.NoticeListBean bean = new NoticeListResult().new NoticeListBean();
        bean.url = url;
        Bundle b = new Bundle();
        b.putSerializable("bean", bean);
        detail.setArguments(b);
        return detail;
    }

    /**
     * Clicks the tab bar child at index, which is 0 to 3 in these tests. Being package-private and
     * static, it can be called from other classes in com.cyderen.ac.
     */
    static void tab(MainActivity main, int index) {
        main.tabBottomNev.getChildAt(index).performClick();
    }
}
