/*
 * Waits three seconds on its own thread, then kills the current process.
 */
package unnamed;

import android.os.Process;

/**
 * Ends the process after a crash, once the exit notice of CrashToastThread has had time to
 * show.
 */
class ProcessKillThread extends Thread {
    final CrashHandler handler;

    ProcessKillThread(CrashHandler crashHandler) {
        super();
        handler = crashHandler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached after the sleep or after an interruption, so the process is killed either way.
        Process.killProcess(Process.myPid());
    }
}
