package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;

/**
 * Handles a click on the retry control. It shows retryLayout, hides hintView and tells the adapter
 * its data changed. It then asks the load-more listener for a page again.
 */
public class RetryClickListener implements View.OnClickListener {

	final PullRecyclerView recyclerView;
	final RelativeLayout retryLayout;
	final TextView hintView;

	public RetryClickListener(PullRecyclerView recyclerView, RelativeLayout retryLayout, TextView hintView) {
		this.recyclerView = recyclerView;
		this.retryLayout = retryLayout;
		this.hintView = hintView;
	}

	@Override
	public void onClick(View v) {
		retryLayout.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.GONE);
		PullRecyclerView.getAdapter(recyclerView).notifyDataSetChanged();
		if (PullRecyclerView.getLoadMoreListener(recyclerView) != null) {
			// Unlike the scroll-driven request, this call passes −1 for both the item count and
			// the last visible position.
			PullRecyclerView.getLoadMoreListener(recyclerView).onLoadMore(-1, -1);
		}
	}

}
