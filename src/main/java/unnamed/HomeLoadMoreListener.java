/*
 * Forwards every load-more request from the home list to the fragment's data loader, ignoring the
 * current and total page numbers it is given.
 */
package unnamed;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.fragment.HomeFragment;

public class HomeLoadMoreListener implements PullRecyclerView.OnLoadMoreListener {
    final HomeFragment fragment;

    public HomeLoadMoreListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage, int totalPage) {

        HomeFragment.getDataLoader(fragment).loadMore();
    }
}
