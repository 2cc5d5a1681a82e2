/*
 * Crashes a new thread with an uncaught exception and checks CrashHandler's three effects: the
 * message written to crash.txt in the app's cache folder, a toast, and the process killed. It
 * first waits up to about 5 s for the handler, since that is installed off the test thread when
 * the application starts.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsWrittenThenNoticeShownAndProcessEnded() throws Exception {
        // Set before the crash, so the handler and FileUtils.getCacheDirectory below see the same
        // storage state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int i = 0; i < 250 && !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler); i++) {
            Thread.sleep(20);
        }
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("crash under test");
            }
        });
        crashing.start();
        // The default handler runs on the crashing thread before that thread ends, so the report
        // is read right after join, while the kill is polled for up to about 10 s.
        crashing.join();

        File report = new File(FileUtils.getCacheDirectory(RuntimeEnvironment.getApplication(),
                "/examplevendor/exampleapp/cache"), "crash.txt");
        assertTrue(new String(Files.readAllBytes(report.toPath()), "UTF-8").contains("crash under test"));
        for (int i = 0; i < 500 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(20);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ShadowToast.showedToast("\u5f02\u5e38\u9000\u51fa"));
    }
}
