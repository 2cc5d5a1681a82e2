/*
 * Handles the home button. When the fragment's showLogo flag is set, it posts a MainActivityEvent
 * built from "home" on the default EventBus; otherwise it posts one built with no arguments, and
 * the subscriber decides what each one does.
 */
package unnamed;

import android.view.View;

import com.cyderen.event.MainActivityEvent;
import com.cyderen.fragment.BaseJiaDeFragment;

import org.greenrobot.eventbus.EventBus;

public class BaseFragmentHomeClickListener implements View.OnClickListener {
    final BaseJiaDeFragment fragment;

    public BaseFragmentHomeClickListener(BaseJiaDeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.showLogo) {
            EventBus.getDefault().post(new MainActivityEvent("home"));
        } else {
            EventBus.getDefault().post(new MainActivityEvent());
        }
    }
}
