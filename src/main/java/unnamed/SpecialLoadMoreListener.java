/*
 * Forwards every load-more request from a special list to the fragment's pager, ignoring the page
 * numbers it receives and checking no last-page flag.
 */
package unnamed;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.fragment.SpecialListFragment;

public class SpecialLoadMoreListener implements PullRecyclerView.OnLoadMoreListener {
    final SpecialListFragment fragment;

    public SpecialLoadMoreListener(SpecialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage, int totalPage) {
        SpecialListFragment.getPager(fragment).loadMore();
    }
}
