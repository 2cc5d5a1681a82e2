/*
 * Drives the app as a launcher would and prints the visible text of each screen it reaches. It
 * sends HTTP through the configured proxy, grants the splash's permissions, and opens the launcher
 * activity. It then repeatedly advances the main looper and follows any activity the current
 * screen starts. open builds each screen through its full lifecycle, and print walks the view tree
 * depth first.
 */
package com.cyderen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyderen.ac.LaunchScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the program under Robolectric, the host that stands in for a device: the application
 * from the manifest, then the manifest's launcher activity, with the proxy setting pointing the
 * app at the stand-in server that tools/start.sh started (its port in app.proxyPort). Not a test
 * (tools/start.sh runs it by name): it follows the screens the app opens and prints what each
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port comes from app.proxyPort, with 8089 used when that property is unset.
        System.setProperty("http.proxyPort", System.getProperty("app.proxyPort", "8089"));
        Application app = RuntimeEnvironment.getApplication();
        // The user allows what the splash asks for.
        shadowOf(app).grantPermissions(LaunchScreens.PERMISSIONS);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Opens the first activity the package manager lists for the launcher intent; with no
        // launcher activity, get(0) throws.
        Activity screen = open(launcher.setClassName(app, app.getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name));
        // 100 rounds of 100 ms simulated time give about 10 s. Each round's real 50 ms sleep lets
        // other threads post their results to the main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once; several starts queued together are taken one per round.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The outgoing screen is printed just before it is left, and the final screen is
                // printed after the loop.
                print(screen);
                screen = open(next);
            }
        }
        print(screen);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup runs create, start and resume and makes the activity visible, so its views can
        // report isShown.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
