/*
 * Click handler that hides the soft keyboard for the email field and then finishes the screen for
 * entering an email and password during phone registration.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.PhoneRegisterEmailAndPwdActivity;

public class PhoneRegisterEmailAndPwdCloseListener implements View.OnClickListener {
   final PhoneRegisterEmailAndPwdActivity activity;

   public PhoneRegisterEmailAndPwdCloseListener(PhoneRegisterEmailAndPwdActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      InputMethodHelper.hideSoftInput(this.activity.et_email);
      this.activity.finish();
   }
}
