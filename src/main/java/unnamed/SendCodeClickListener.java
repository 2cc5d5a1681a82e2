/*
 * On tap, shows the loading view and starts a username check for the account text; the returned
 * call is handed to the activity's trackCall.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.UserRegisterActivity;

import okhttp3.Call;

public class SendCodeClickListener implements View.OnClickListener {
	final UserRegisterActivity activity;

	public SendCodeClickListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingView.show();
		// Surrounding spaces are trimmed from the account before it is checked.
		Call call = ApiRequests.checkUsername(UserRegisterActivity.getContext(activity),
		                UserRegisterActivity.class,
		                activity.et_account.getText().toString().trim());
		activity.trackCall(call);

	}
}
