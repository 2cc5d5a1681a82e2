/*
 * Dialog button listener on the splash screen's permission prompt. It answers by calling cancel on
 * the given PermissionCallback, whichever button index was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyderen.ac.FlashActivity;

public class FlashPermissionDenyListener implements DialogInterface.OnClickListener {
   final FlashActivity activity;
   final PermissionCallback callback;

   public FlashPermissionDenyListener(FlashActivity activity, PermissionCallback callback) {
      this.activity = activity;
      this.callback = callback;
   }

   /**
    * This dialog button takes the cancel path of the permission callback, not proceed.
    */
   public void onClick(DialogInterface dialog, int which) {
      this.callback.cancel();
   }
}
