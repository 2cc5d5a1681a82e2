/*
 * Opens the fourth bottom tab, waits until its WebView has loaded a page, then checks the address
 * and that only the page is visible, with the loading and no-data views hidden.
 */
package com.cyderen.fragment;

import static com.cyderen.testutil.Screens.shown;
import static com.cyderen.testutil.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.cyderen.ac.LaunchScreens;
import com.cyderen.ac.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {

    @Rule
    public LaunchScreens screens = new LaunchScreens();

    @Test
    public void contactShowsThePageFromTheServer() {
        MainActivity main = screens.main();
        main.tabBottomNev.getChildAt(3).performClick();
        ContactUsFragment contact = (ContactUsFragment) shown(main);
        WebView page = contact.mWebview;
        // waitUntil polls until the WebView shadow records a loaded address.
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://api.auction.example/page/contact.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, contact.loadingView.getVisibility());
        assertEquals(View.GONE, contact.noDataWarn.getVisibility());
    }
}
