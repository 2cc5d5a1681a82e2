/*
 * Runnable wrapper that calls the special list fragment's triggerLoad whenever it runs, on
 * whichever thread or queue it was posted to.
 */
package unnamed;

import com.cyderen.fragment.SpecialListFragment;

public class SpecialListLoadTask implements Runnable {
    final SpecialListFragment fragment;

    public SpecialListLoadTask(SpecialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SpecialListFragment.triggerLoad(fragment);
    }
}
