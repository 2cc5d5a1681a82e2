/*
 * Runs a once-per-second countdown on the verification code button. Each message with what 1
 * lowers the activity's counter, then either shows the remaining seconds and reposts a tick 1000
 * ms later, or at zero calls onCountdownFinished.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyderen.ac.FindPwdVerifycodeActivity;

public class FindPwdVerifycodeCountdownHandler extends Handler {
   final FindPwdVerifycodeActivity activity;

   public FindPwdVerifycodeCountdownHandler(FindPwdVerifycodeActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      if(msg.what != 1) {
         return;
      }

      FindPwdVerifycodeActivity.setCountdown(this.activity, FindPwdVerifycodeActivity.getCountdown(this.activity) - 1);
      if(FindPwdVerifycodeActivity.getCountdown(this.activity) <= 0) {
         this.activity.onCountdownFinished();
      } else {
         // From 2, the first tick shows "1s" and the second reaches 0 and finishes. No message is
         // posted after that, so the countdown stops.
         this.activity.btn_verifycode.setText(FindPwdVerifycodeActivity.getCountdown(this.activity) + "s");
         FindPwdVerifycodeActivity.getHandler(this.activity).sendEmptyMessageDelayed(1, 1000L);
      }
   }
}
