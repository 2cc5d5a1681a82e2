/*
 * Handles the user button by starting an activity chosen from the fragment's loggedIn flag:
 * UserCenterActivity when it is set, LoginActivity when it is not. Each branch builds the Intent
 * with one static accessor for the host activity and starts it through another.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyderen.ac.LoginActivity;
import com.cyderen.ac.UserCenterActivity;
import com.cyderen.fragment.BaseJiaDeFragment;

public class BaseFragmentUserClickListener implements View.OnClickListener {
    final BaseJiaDeFragment fragment;

    public BaseFragmentUserClickListener(BaseJiaDeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loggedIn) {
            Intent i = new Intent(BaseJiaDeFragment.getAttachedActivity(fragment), UserCenterActivity.class);
            BaseJiaDeFragment.getFragmentHost(fragment).startActivity(i);
        } else {
            Intent i = new Intent(BaseJiaDeFragment.getParentActivity(fragment), LoginActivity.class);
            BaseJiaDeFragment.getBaseActivity(fragment).startActivity(i);
        }
    }
}
