/*
 * Click handler that hides the soft keyboard for the account field and then finishes the login
 * screen.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.LoginActivity;

public class LoginCloseListener implements View.OnClickListener {
   final LoginActivity activity;

   public LoginCloseListener(LoginActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      InputMethodHelper.hideSoftInput(this.activity.et_account);
      this.activity.finish();
   }
}
