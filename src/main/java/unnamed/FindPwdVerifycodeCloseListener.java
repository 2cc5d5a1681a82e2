/*
 * Click handler that hides the soft keyboard for the verification code field and then finishes the
 * password-recovery code screen.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.FindPwdVerifycodeActivity;

public class FindPwdVerifycodeCloseListener implements View.OnClickListener {
   final FindPwdVerifycodeActivity activity;

   public FindPwdVerifycodeCloseListener(FindPwdVerifycodeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      InputMethodHelper.hideSoftInput(this.activity.et_verifycode);
      this.activity.finish();
   }
}
