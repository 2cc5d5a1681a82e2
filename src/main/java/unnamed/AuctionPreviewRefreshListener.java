/*
 * Turns a pull-to-refresh on the auction preview into a refresh(false) call on the fragment's
 * loader, which does all of the reload work.
 */
package unnamed;

import com.evderen.viewlibs.prlayout.PullRefreshLayout;
import com.cyderen.fragment.AuctionPreviewFragment;

public class AuctionPreviewRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final AuctionPreviewFragment fragment;

    public AuctionPreviewRefreshListener(AuctionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        AuctionPreviewFragment.getLoader(fragment).refresh(false);

    }
}
