/*
 * Stand-in for the analytics SDK, under the names the app uses (no registry serves the SDK).
 * Only the members the app calls, as no-ops: nothing is collected or sent.
 */
package unnamed;

import android.content.Context;

public class AnalyticsAgent {

    /** No-op: the SDK would set how often its logs are sent. */
    public static void setSendStrategy(Context context, AnalyticsOption option, int interval, boolean onlyWifi) {
    }

    /** No-op: the SDK would set after how long a session ends. */
    public static void setSessionTimeout(Context context, int seconds) {
    }

    /** No-op: the SDK would end a page view. */
    public static void onPause(Context context) {
    }

    /** No-op: the SDK would start a page view. */
    public static void onResume(Context context) {
    }

    /** No-op: the SDK would count an event with its label. */
    public static void onEvent(Context context, String eventId, String label, int count) {
    }
}
