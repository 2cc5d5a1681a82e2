/*
 * Handles the cancel button of the delete prompt. It reaches the activity through the parent
 * listener and dismisses the stored dialog.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.UserCenterActivity;

class UserCenterDeleteCancelListener implements View.OnClickListener {
   final UserCenterDeleteListener parent;

   UserCenterDeleteCancelListener(UserCenterDeleteListener parent) {
      this.parent = parent;
   }

   public void onClick(View v) {
      UserCenterActivity.getDialog(this.parent.activity).dismiss();
   }
}
