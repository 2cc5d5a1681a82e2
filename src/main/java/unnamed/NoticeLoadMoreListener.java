/*
 * Forwards every load-more request from the notice list to the fragment's data loader, without
 * looking at the page numbers passed in.
 */
package unnamed;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.fragment.NoticeFragment;

public class NoticeLoadMoreListener implements PullRecyclerView.OnLoadMoreListener {
    final NoticeFragment fragment;

    public NoticeLoadMoreListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage, int totalPage) {

        NoticeFragment.getDataLoader(fragment).loadMore();
    }
}
