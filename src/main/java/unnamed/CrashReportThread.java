/*
 * Thread whose run installs the CrashHandler singleton as the default uncaught exception handler,
 * using the application's context.
 */
package unnamed;

import com.evderen.framework.app.BaseApplication;

public class CrashReportThread extends Thread {
    final BaseApplication application;

    public CrashReportThread(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        CrashHandler.getInstance().init(application
                .getApplicationContext());
    }
}
