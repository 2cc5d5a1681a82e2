/*
 * On tap, hides the soft keyboard through the account field, then finishes the activity, so no
 * keyboard lingers once it closes.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.UserRegisterActivity;

public class RegisterBackClickListener implements View.OnClickListener {

	final UserRegisterActivity activity;

	public RegisterBackClickListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodHelper.hideSoftInput(activity.et_account);
		activity.finish();
	}
}
