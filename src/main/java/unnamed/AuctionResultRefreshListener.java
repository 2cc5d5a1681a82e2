/*
 * Forwards a pull-to-refresh on the auction result list to the fragment's page loader as
 * refresh(false); no other state is touched here.
 */
package unnamed;

import com.evderen.viewlibs.prlayout.PullRefreshLayout;
import com.cyderen.fragment.AuctionResultFragment;

public class AuctionResultRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final AuctionResultFragment fragment;

    public AuctionResultRefreshListener(AuctionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        AuctionResultFragment.getPageLoader(fragment).refresh(false);

    }
}
