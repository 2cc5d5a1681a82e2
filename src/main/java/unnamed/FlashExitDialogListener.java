/*
 * Dialog button handler that dismisses the dialog and then finishes the splash activity, for
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyderen.ac.FlashActivity;

public class FlashExitDialogListener implements DialogInterface.OnClickListener {
   final FlashActivity activity;

   public FlashExitDialogListener(FlashActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.activity.finish();
   }
}
