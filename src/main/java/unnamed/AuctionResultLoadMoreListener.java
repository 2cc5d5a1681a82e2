/*
 * Forwards every load-more request from the auction result list to the fragment's page loader.
 * Unlike the preview listener, it checks no last-page flag, and it ignores the page numbers.
 */
package unnamed;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.fragment.AuctionResultFragment;

public class AuctionResultLoadMoreListener implements PullRecyclerView.OnLoadMoreListener {
    final AuctionResultFragment fragment;

    public AuctionResultLoadMoreListener(AuctionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage, int totalPage) {

        AuctionResultFragment.getPageLoader(fragment).loadMore();
    }
}
