/*
 * Base activity that caches the application context and its own simple class name during onCreate
 * for subclasses to use.
 */
package com.evderen.framework.ac;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class FrameBaseActivity extends AppCompatActivity {
    protected String activityName;// 页面名

    public Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // getClass() returns the runtime subclass, so each subclass gets its own name here.
        activityName = this.getClass().getSimpleName();
    }
}
