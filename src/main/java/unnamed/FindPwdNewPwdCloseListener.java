/*
 * Click handler that hides the soft keyboard for the new-password field and then finishes that
 * password-recovery screen.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.FindPwdNewPwdActivity;

public class FindPwdNewPwdCloseListener implements View.OnClickListener {
   final FindPwdNewPwdActivity activity;

   public FindPwdNewPwdCloseListener(FindPwdNewPwdActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      InputMethodHelper.hideSoftInput(this.activity.et_pwd);
      this.activity.finish();
   }
}
