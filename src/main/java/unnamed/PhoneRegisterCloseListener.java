/*
 * Click handler that hides the soft keyboard for the phone field and then finishes the phone
 * registration screen.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.PhoneRegisterActivity;

public class PhoneRegisterCloseListener implements View.OnClickListener {
   final PhoneRegisterActivity activity;

   public PhoneRegisterCloseListener(PhoneRegisterActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      InputMethodHelper.hideSoftInput(this.activity.et_phone);
      this.activity.finish();
   }
}
