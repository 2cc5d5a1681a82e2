/*
 * Dialog key listener that keeps the back key from reaching the dialog, so back cannot cancel it,
 * while other keys keep their default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cyderen.ac.FlashActivity;

public class FlashBackKeyListener implements DialogInterface.OnKeyListener {
   final FlashActivity activity;

   public FlashBackKeyListener(FlashActivity activity) {
      this.activity = activity;
   }

   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // swallow the back key
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         // This fires for both the press and the release of back, since the event action is not
         // checked.
         return true;
      }

      return false;
   }
}
