/*
 * Thin wrapper over ActivityCompat's permission request.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public final class PermissionRequester {

    private PermissionRequester() {
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult with the same request code.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below Android 6 the compat call reports the current grant state without showing a
        // dialog.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
