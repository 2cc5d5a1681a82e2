/*
 * Checks the title bar the section fragments share. From tabs 1 to 3 its left icon returns to the
 * home fragment, and its right icon shows and opens login or the user centre according to
 * LocalCache's login flag. The flag is set first, then cleared by the app's own menu reply, so the
 * logged-out icon follows from what the app decided.
 */
package com.cyderen.fragment;

import static com.cyderen.testutil.Screens.shown;
import static com.cyderen.testutil.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.cyderen.R;
import com.cyderen.ac.LaunchScreens;
import com.cyderen.ac.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LocalCache;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Rule
    public LaunchScreens screens = new LaunchScreens();

    @Test
    public void logoGoesHomeAndTheUserIconFollowsTheLogin() {
        // Set before the screen opens, so only the server's answer can clear it.
        LocalCache.getInstance(RuntimeEnvironment.getApplication()).setLoggedIn(true);
        MainActivity main = screens.main();
        BaseJiaDeFragment home = (BaseJiaDeFragment) shown(main);
        // The menu's answer: no session on the server, so logged out.
        waitUntil(() -> !LocalCache.getInstance(main).isLoggedIn());

        // While logged out each tab shows login_pho, and its left icon brings back the same home
        // instance.
        for (int tab = 1; tab <= 3; tab++) {
            main.tabBottomNev.getChildAt(tab).performClick();
            BaseJiaDeFragment section = (BaseJiaDeFragment) shown(main);
            assertEquals(R.mipmap.login_pho, iconOf(section));
            section.titlebar.findViewById(com.evderen.viewlibs.R.id.title_bar_left_icon).performClick();
            assertSame(home, shown(main));
        }

        // getNextStartedActivity takes the intent off the queue, so each check sees only the start
        // caused by the click just before it.
        home.titlebar.getIvRightIcon().performClick();
        assertEquals("com.cyderen.ac.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logged in (as the login screen records it): the icon changes when a section shows.
        LocalCache.getInstance(main).setLoggedIn(true);
        // The icon is picked when a section shows, so setting the flag and then switching tabs is
        // enough to get login_pho_red.
        main.tabBottomNev.getChildAt(2).performClick();
        BaseJiaDeFragment notices = (BaseJiaDeFragment) shown(main);
        assertEquals(R.mipmap.login_pho_red, iconOf(notices));
        notices.titlebar.getIvRightIcon().performClick();
        assertEquals("com.cyderen.ac.UserCenterActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static int iconOf(BaseJiaDeFragment fragment) {
        ImageView icon = fragment.titlebar.getIvRightIcon();
        // getCreatedFromResId names the resource the drawable was loaded from, so the icons are
        // compared by resource rather than by pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
