/*
 * Stand-in for the Testin crash-report SDK (com.testin.agent.TestinAgent), which no registry
 * serves. Only the members the app calls, as no-ops: crashes are reported locally by CrashHandler.
 */
package com.testin.agent;

import android.content.Context;

public class TestinAgent {

    /** No-op: the SDK would start its crash reporting for this app key. */
    public static void init(Context context, String appKey) {
    }

    /** No-op: the SDK would switch its local debug mode. */
    public static void setLocalDebug(boolean localDebug) {
    }
}
