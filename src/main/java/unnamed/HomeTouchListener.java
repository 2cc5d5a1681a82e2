/*
 * Pauses banner auto-scrolling while a finger is on it. Down and move clear the fragment's
 * autoPlay flag, while up, cancel and every other action set it again. HomeAutoScrollTask polls
 * that flag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cyderen.fragment.HomeFragment;

public class HomeTouchListener implements View.OnTouchListener {
    final HomeFragment fragment;

    public HomeTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                fragment.autoPlay = false;
                break;
            case MotionEvent.ACTION_UP:
                fragment.autoPlay = true;
                break;
            default:
                fragment.autoPlay = true;
                break;
        }
        // Returning false leaves the event unconsumed, so the view still receives and handles the
        // touch itself.
        return false;
    }
}
