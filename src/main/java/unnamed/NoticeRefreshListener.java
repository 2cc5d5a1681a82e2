/*
 * Forwards a pull-to-refresh on the notice list to the fragment's data loader as refresh(false);
 * load-more uses the same loader.
 */
package unnamed;

import com.evderen.viewlibs.prlayout.PullRefreshLayout;
import com.cyderen.fragment.NoticeFragment;

public class NoticeRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final NoticeFragment fragment;

    public NoticeRefreshListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        NoticeFragment.getDataLoader(fragment).refresh(false);

    }
}
