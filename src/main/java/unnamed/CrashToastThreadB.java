package unnamed;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThreadB extends Thread {
    final CrashHandler handler;

    CrashToastThreadB(CrashHandler crashHandler) {
        super();
        handler = crashHandler;
    }

    @Override
    public void run() {
        // Same pattern as CrashToastThreadA: prepare a Looper, show the toast, then loop on this
        // thread.
        Looper.prepare();
        Toast.makeText(handler.context, "\u5f02\u5e38\u9000\u51fa", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
