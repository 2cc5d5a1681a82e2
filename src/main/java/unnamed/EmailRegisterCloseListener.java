/*
 * Click handler that hides the soft keyboard for the email field and then finishes the email
 * registration screen.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.EmailRegisterActivity;

public class EmailRegisterCloseListener implements View.OnClickListener {
   final EmailRegisterActivity activity;

   public EmailRegisterCloseListener(EmailRegisterActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      InputMethodHelper.hideSoftInput(this.activity.et_email);
      this.activity.finish();
   }
}
