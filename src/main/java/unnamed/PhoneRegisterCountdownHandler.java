/*
 * Runs a once-per-second countdown on the verification code button. Each message with what 1
 * lowers the counter, then either shows the seconds left and posts another tick after 1000 ms, or
 * at zero calls onCountdownFinished.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyderen.ac.PhoneRegisterActivity;

public class PhoneRegisterCountdownHandler extends Handler {
   final PhoneRegisterActivity activity;

   public PhoneRegisterCountdownHandler(PhoneRegisterActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      if(msg.what != 1) {
         return;
      }

      PhoneRegisterActivity.setCountdown(this.activity, PhoneRegisterActivity.getCountdown(this.activity) - 1);
      if(PhoneRegisterActivity.getCountdown(this.activity) <= 0) {
         this.activity.onCountdownFinished();
      } else {
         // A counter of 60 shows "59s" after the first tick, and the 60th tick reaches 0 and
         // stops.
         this.activity.btn_verifycode.setText(PhoneRegisterActivity.getCountdown(this.activity) + "s");
         PhoneRegisterActivity.getTimerHandler(this.activity).sendEmptyMessageDelayed(1, 1000L);
      }
   }
}
