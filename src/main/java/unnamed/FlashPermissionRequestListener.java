/*
 * Dialog button handler that calls proceed on its PermissionCallback for any button, since the
 * button index is ignored. It adds no behaviour beyond the callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyderen.ac.FlashActivity;

public class FlashPermissionRequestListener implements DialogInterface.OnClickListener {
   final FlashActivity activity;
   final PermissionCallback callback;

   public FlashPermissionRequestListener(FlashActivity activity, PermissionCallback callback) {
      this.activity = activity;
      this.callback = callback;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.callback.proceed();
   }
}
