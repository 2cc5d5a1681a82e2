/*
 * Click handler that hides the soft keyboard for the account field and then finishes the
 * password-recovery account screen.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.FindPwdUserActivity;

public class FindPwdUserCloseListener implements View.OnClickListener {
   final FindPwdUserActivity activity;

   public FindPwdUserCloseListener(FindPwdUserActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      InputMethodHelper.hideSoftInput(this.activity.et_account);
      this.activity.finish();
   }
}
