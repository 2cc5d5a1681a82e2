/*
 * Handles load-more for the auction preview list. Once the fragment's lastPage flag is set, it
 * hides the loading view and shows a toast; otherwise it asks the fragment's loader for the next
 * page. The current and total page numbers passed in are ignored.
 */
package unnamed;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.fragment.AuctionPreviewFragment;

public class AuctionPreviewLoadMoreListener implements PullRecyclerView.OnLoadMoreListener {
    final AuctionPreviewFragment fragment;

    public AuctionPreviewLoadMoreListener(AuctionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage, int totalPage) {
        if (fragment.lastPage) {
            fragment.loadingView.hide();

            ToastUtils.show(AuctionPreviewFragment.getAppContext(fragment), "最后一页啦");
        } else {
            AuctionPreviewFragment.getLoader(fragment).loadMore();
        }
    }
}
