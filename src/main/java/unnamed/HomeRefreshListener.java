/*
 * Forwards a pull-to-refresh on the home screen to the fragment's data loader as refresh(false),
 * the same loader the home load-more listener uses.
 */
package unnamed;

import com.evderen.viewlibs.prlayout.PullRefreshLayout;
import com.cyderen.fragment.HomeFragment;

public class HomeRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        HomeFragment.getDataLoader(fragment).refresh(false);

    }
}
