/*
 * Forwards a pull-to-refresh on a special list to the fragment's pager as refresh(false);
 * load-more uses the same pager.
 */
package unnamed;

import com.evderen.viewlibs.prlayout.PullRefreshLayout;
import com.cyderen.fragment.SpecialListFragment;

public class SpecialRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final SpecialListFragment fragment;

    public SpecialRefreshListener(SpecialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        SpecialListFragment.getPager(fragment).refresh(false);
    }
}
