/*
 * Shows the crash exit toast from a fresh thread that prepares its own Looper, using the context
 * held by the given CrashHandler; ProcessKillThread ends the process afterwards.
 */
package unnamed;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler handler;

    CrashToastThread(CrashHandler crashHandler) {
        super();
        handler = crashHandler;
    }

    @Override
    public void run() {
        // Toast needs a Looper on the calling thread. loop never returns, which keeps this thread
        // alive while the toast shows.
        Looper.prepare();
        Toast.makeText(handler.context, "\u5f02\u5e38\u9000\u51fa", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
