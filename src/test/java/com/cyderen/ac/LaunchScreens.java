/*
 * Starts the app as a launcher would. launch resolves the launcher intent, checks that it names
 * FlashActivity, and opens the splash with that intent. main grants PERMISSIONS, launches,
 * advances the main looper three seconds for the splash timer, and opens the main screen the
 * splash started.
 */
package com.cyderen.ac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.cyderen.testutil.Screens;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/**
 * Test rule for the launch and the main screen: the screens of Screens, reached as the launcher
 * starts the app.
 */
public class LaunchScreens extends Screens {

    /**
     * The order matches the grant arrays that tests pass to onRequestPermissionsResult; StartApp
     * grants this same pair.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /** The splash as the launcher starts it. */
    public FlashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcherClass = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        // Fails the test when the manifest's launcher activity is not the splash.
        assertEquals(FlashActivity.class.getName(), launcherClass);
        return open(FlashActivity.class, launcher);
    }

    /** The main screen, reached from the launcher with the permissions held. */
    public MainActivity main() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        FlashActivity flash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(flash, MainActivity.class);
    }
}
