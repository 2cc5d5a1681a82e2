/*
 * Background loop that drives the home banner. While the fragment's autoPlay flag is set, it sends
 * the scroll handler a message whose what is the shared page counter, then waits through
 * waitForNextScroll. HomeTouchListener clears and sets autoPlay, HomePageChangeListener writes the
 * counter, and HomeScrollHandler turns each message into a page change.
 */
package unnamed;

import com.cyderen.fragment.HomeFragment;

public class HomeAutoScrollTask implements Runnable {
    final HomeFragment fragment;

    public HomeAutoScrollTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The loop has no exit, and an InterruptedException from the sleep is swallowed, so
        // interrupting the thread does not end it.
        while (true) {
            if (fragment.autoPlay) {
                HomeFragment.getScrollHandler(fragment).sendEmptyMessage(HomeFragment.getRefreshCount(fragment).get());
                HomeFragment.waitForNextScroll(fragment);
            } else {
                // While a finger holds the banner, look again a little later instead of spinning.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }

        }
    }
}
