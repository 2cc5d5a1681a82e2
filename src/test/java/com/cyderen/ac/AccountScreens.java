/*
 * Adds account-screen helpers to Screens. next waits until the current screen has started another
 * activity. type sets text and drains the main looper so watchers and posted updates have run.
 * clickForToast checks the toast a click shows. code reads the last code the server recorded for
 * an address.
 */
package com.cyderen.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.cyderen.testutil.Screens;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Test rule for the account screens: the screens of Screens, each next one opened once the
 * previous screen has started it (most start on the server's answer).
 */
public class AccountScreens extends Screens {

    /** Waits for `from` to start a screen, then opens it as Screens.next does. */
    @Override
    public <T extends Activity> T next(Activity from, Class<T> type) {
        // The start usually follows a server answer, so the method waits for it. Peeking leaves
        // the intent queued for super.next.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return super.next(from, type);
    }

    static void type(EditText field, String text) {
        field.setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** Clicks an enabled view and waits for the toast; fails if another toast shows instead. */
    static void clickForToast(View view, String toast) {
        assertTrue(view.isEnabled());
        // Clearing the toasts first stops a toast from an earlier step from satisfying the wait.
        ShadowToast.reset();
        view.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    String code(String address) {
        String code = server().lastCode(address);
        // Fails with the address in the message when the server recorded no code for it.
        assertNotNull("no code sent to " + address, code);
        return code;
    }
}
