/*
 * Click handler with no state of its own; it hands every click to
 * FindPwdUserActivity.triggerVerification for its activity.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.FindPwdUserActivity;

public class FindPwdUserSubmitListener implements View.OnClickListener {
   final FindPwdUserActivity activity;

   public FindPwdUserSubmitListener(FindPwdUserActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      FindPwdUserActivity.triggerVerification(this.activity);
   }
}
