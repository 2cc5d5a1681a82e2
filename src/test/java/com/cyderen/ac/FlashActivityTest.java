/*
 * Tests the splash screen. With permissions held, the ad image replaces the splash image and the
 * main screen starts after three seconds. A tap on the ad starts main at once with isAd set and
 * the ad page loaded. permissionBranches covers the plain request with code 0, the settings dialog
 * after a refusal, and both buttons of the rationale dialog. Screens come from LaunchScreens, and
 * time moves by idling the main looper.
 */
package com.cyderen.ac;

import static com.cyderen.ac.LaunchScreens.PERMISSIONS;
import static com.cyderen.testutil.Screens.shown;
import static com.cyderen.testutil.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.cyderen.R;
import com.cyderen.fragment.NoticeDetailFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    @Rule
    public LaunchScreens screens = new LaunchScreens();

    /**
     * One grant result for each entry of PERMISSIONS, in the same order.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    @Test
    public void launchShowsTheAdThenOpensMainAfterThreeSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        FlashActivity flash = screens.launch();

        View ad = flash.findViewById(R.id.iv_guanggao);
        // The test polls rather than checking once, since the ad need not be visible right after
        // launch.
        waitUntil(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, flash.findViewById(R.id.ivFlash).getVisibility());
        // Nothing is started before the three-second delay has passed.
        assertNull(shadowOf(flash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(flash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A timer start does not set isAd to true, unlike the tap below.
        assertFalse(main.getBooleanExtra("isAd", false));
        assertTrue(flash.isFinishing());
    }

    @Test
    public void tappingTheAdOpensItsLinkInMainAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        FlashActivity flash = screens.launch();
        View ad = flash.findViewById(R.id.iv_guanggao);
        waitUntil(() -> ad.getVisibility() == View.VISIBLE);

        ad.performClick();
        assertTrue(flash.isFinishing());
        MainActivity main = screens.next(flash, MainActivity.class);
        assertTrue(main.getIntent().getBooleanExtra("isAd", false));
        // The splash timer was taken back: no second start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(flash).getNextStartedActivity());

        // shown returns the fragment main is showing; for the ad this is a NoticeDetailFragment
        // whose WebView loaded the ad link.
        NoticeDetailFragment detail = (NoticeDetailFragment) shown(main);
        WebView page = detail.getView().findViewById(R.id.mWebview);
        assertEquals("http://api.auction.example/page/ad.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void permissionBranches() {
        // Not held and no rationale: the system is asked with code 0; a full grant starts the timer.
        FlashActivity flash = screens.launch();
        // No permission is held in this launch, so the system is asked at once.
        assertEquals(0, shadowOf(flash).getLastRequestedPermission().requestCode);
        flash.onRequestPermissionsResult(0, PERMISSIONS, GRANTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(),
                shadowOf(flash).getNextStartedActivity().getComponent().getClassName());

        // A refusal shows the settings dialog, which the back key doesn't close; its cancel
        // closes the app.
        flash = screens.launch();
        flash.onRequestPermissionsResult(0, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // permissionDialog is read directly, since the test shares the activity's package.
        AlertDialog dialog = flash.permissionDialog;
        assertTrue(dialog.isShowing());
        // Both down and up are sent, because a dialog acts on the back key only when it is
        // released.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(flash.isFinishing());
        // Advancing three seconds shows that no splash timer was left to start main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(mainStarted(flash));

        // With a rationale: "deny" gives the settings dialog, whose "setting" opens the app's
        // settings page; "allow" asks the system.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        flash = screens.launch();
        assertNull(shadowOf(flash).getLastRequestedPermission());
        // The rationale dialog's negative button leads to permissionDialog, whose positive button
        // opens the settings page and finishes the splash.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        click(flash.permissionDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(flash).getNextStartedActivity().getAction());
        assertTrue(flash.isFinishing());

        flash = screens.launch();
        // The rationale dialog's positive button sends the request with code 0.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, shadowOf(flash).getLastRequestedPermission().requestCode);
    }

    /** The latest start, the splash's own permission request aside, is the main screen. */
    private static boolean mainStarted(FlashActivity flash) {
        // Peeks so the queue is left as it is; an intent with no component or another class counts
        // as no main start.
        Intent last = shadowOf(flash).peekNextStartedActivity();
        return last != null && last.getComponent() != null
                && MainActivity.class.getName().equals(last.getComponent().getClassName());
    }

    private static void click(AlertDialog dialog, int button) {
        // Idles the looper so the work the click posts has run before the asserts.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
