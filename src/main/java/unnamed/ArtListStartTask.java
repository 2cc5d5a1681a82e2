/*
 * Runnable that starts an ArtListFragment's first data request when run, on whatever thread runs
 * it.
 */
package unnamed;

import com.cyderen.fragment.ArtListFragment;

public class ArtListStartTask implements Runnable {
    final ArtListFragment fragment;

    public ArtListStartTask(ArtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Wraps the fragment's first load so it can be posted as a Runnable.
        ArtListFragment.requestData(fragment);
    }
}
