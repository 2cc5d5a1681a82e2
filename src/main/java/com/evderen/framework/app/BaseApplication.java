/*
 * Application class that, at process start, initializes Fresco, sets up the Testin crash-reporting
 * agent with local debugging off, then starts a CrashReportThread.
 */
package com.evderen.framework.app;

import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.testin.agent.TestinAgent;

import unnamed.CrashReportThread;

public class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco must be initialized before any of its image views are inflated, so it runs first.
        Fresco.initialize(this);
        initTestin();
        startStartupTask();
    }

    /**
     * 初始化联网崩溃统计组件
     */
    private void initTestin() {
        TestinAgent.init(getApplicationContext(), "YOUR_TESTIN_APP_KEY");
        TestinAgent.setLocalDebug(false);
    }

    private void startStartupTask() {
        new CrashReportThread(this).start();
    }

}
