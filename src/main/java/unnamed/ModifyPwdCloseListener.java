/*
 * Click handler that hides the soft keyboard for the old-password field and then finishes the
 * password change screen.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.ModifyPwdActivity;

public class ModifyPwdCloseListener implements View.OnClickListener {
   final ModifyPwdActivity activity;

   public ModifyPwdCloseListener(ModifyPwdActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      InputMethodHelper.hideSoftInput(this.activity.et_oldpwd);
      this.activity.finish();
   }
}
