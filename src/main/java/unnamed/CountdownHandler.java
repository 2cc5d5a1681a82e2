/*
 * Runs a once-a-second countdown on the activity's btn_bind_vcode button. Each message 1 lowers
 * the count by one, shows it in seconds and reposts itself after 1000 ms. When the count reaches
 * zero, resetCountdown ends it; starting from 3, the button shows 2s, then 1s, then resets.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyderen.ac.UserCenterActivity;

public class CountdownHandler extends Handler {
	final UserCenterActivity activity;
	public CountdownHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1) {
			UserCenterActivity.setCountdown(activity, UserCenterActivity.getCountdown(activity) - 1);
			if (UserCenterActivity.getCountdown(activity) <= 0) {
				activity.resetCountdown();
			} else {
				activity.btn_bind_vcode.setText(UserCenterActivity.getCountdown(activity) + "s");
				UserCenterActivity.getHandler(activity).sendEmptyMessageDelayed(1, 1000);
			}
		}
	}
}
