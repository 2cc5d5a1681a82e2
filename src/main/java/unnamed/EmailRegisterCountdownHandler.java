/*
 * Runs a once-per-second countdown on the verification code button. Each message with what 1
 * lowers the activity's counter, then either shows the remaining seconds and posts the next tick
 * 1000 ms later, or at zero hands off to resetVerifyCodeButton.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyderen.ac.EmailRegisterActivity;

public class EmailRegisterCountdownHandler extends Handler {
   final EmailRegisterActivity activity;

   public EmailRegisterCountdownHandler(EmailRegisterActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      if(msg.what != 1) {
         return;
      }

      EmailRegisterActivity.setCountdownSeconds(this.activity, EmailRegisterActivity.getCountdownSeconds(this.activity) - 1);
      if(EmailRegisterActivity.getCountdownSeconds(this.activity) <= 0) {
         this.activity.resetVerifyCodeButton();
      } else {
         // Starting from 3, ticks show "2s" and then "1s". The third tick reaches 0 and resets the
         // button, and posts nothing, which ends the chain.
         this.activity.btn_verifycode.setText(EmailRegisterActivity.getCountdownSeconds(this.activity) + "s");
         EmailRegisterActivity.getHandler(this.activity).sendEmptyMessageDelayed(1, 1000L);
      }
   }
}
