/*
 * Sends debug-level messages to logcat under the caller's tag.
 */
package unnamed;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
