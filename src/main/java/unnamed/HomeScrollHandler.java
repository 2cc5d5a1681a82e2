/*
 * Moves the home banner pager to the page index carried in each message's what field, on the
 * thread of the Looper the handler was created with.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyderen.fragment.HomeFragment;

public class HomeScrollHandler extends Handler {
    final HomeFragment fragment;

    public HomeScrollHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.bannerPager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}
