/*
 * Click handler that hides the soft keyboard tied to the phone field and then finishes the screen
 * for entering a phone number and password during email registration.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.EmailRegisterPhoneAndPwdActivity;

public class EmailRegisterPhoneAndPwdCloseListener implements View.OnClickListener {
   final EmailRegisterPhoneAndPwdActivity activity;

   public EmailRegisterPhoneAndPwdCloseListener(EmailRegisterPhoneAndPwdActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      InputMethodHelper.hideSoftInput(this.activity.et_phone);
      this.activity.finish();
   }
}
