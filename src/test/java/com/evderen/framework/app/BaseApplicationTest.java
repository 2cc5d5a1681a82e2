/*
 * Checks that Robolectric builds the manifest's application as BaseApplication and that its start
 * installs CrashHandler as the default handler and initializes Fresco.
 */
package com.evderen.framework.app;

import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CrashHandler;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startsFromManifestWithCrashHandlerAndFresco() throws InterruptedException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // CrashReportThread installs the handler on its own thread.
        for (int i = 0; i < 250 && !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler); i++) {
            Thread.sleep(20);
        }
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(Fresco.hasBeenInitialized());
    }
}
