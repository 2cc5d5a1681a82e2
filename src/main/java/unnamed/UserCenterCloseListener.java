/*
 * Click handler that finishes the user center screen.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.UserCenterActivity;

public class UserCenterCloseListener implements View.OnClickListener {
   final UserCenterActivity activity;

   public UserCenterCloseListener(UserCenterActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
