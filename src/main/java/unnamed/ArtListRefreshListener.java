/*
 * Connects a PullRefreshLayout to an ArtListFragment's presenter. The layout calls onRefresh only
 * after a user pull, never after setRefreshing(true) from code.
 */
package unnamed;

import com.evderen.viewlibs.prlayout.PullRefreshLayout;
import com.cyderen.fragment.ArtListFragment;

public class ArtListRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final ArtListFragment fragment;

    public ArtListRefreshListener(ArtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Each pull-to-refresh gesture is passed to the fragment's loader. No state is kept here.
        ArtListFragment.getPresenter(fragment).refresh(false);
    }
}
