/*
 * Connects a PullRecyclerView to an ArtListFragment. The fragment's presenter is looked up through
 * a static accessor on every call.
 */
package unnamed;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.fragment.ArtListFragment;

public class ArtListLoadMoreListener implements PullRecyclerView.OnLoadMoreListener {
    final ArtListFragment fragment;

    public ArtListLoadMoreListener(ArtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage, int totalPage) {
        // Every load-more request goes to the loader. The page numbers supplied by the list are
        // ignored.
        ArtListFragment.getPresenter(fragment).loadMore();
    }
}
