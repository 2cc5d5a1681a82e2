/*
 * Keeps a PullRecyclerView's loading indicators and footer in step with its adapter. On every full
 * data change it clears the load-more flag and stops the refresh spinner. It then shows or hides
 * the adapter's footer depending on whether the data count reaches the view's spanCount.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;

public class AdapterDataObserver extends RecyclerView.AdapterDataObserver {

	final PullRecyclerView recyclerView;

	public AdapterDataObserver(PullRecyclerView recyclerView) {
		super();
		this.recyclerView = recyclerView;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		updateEmptyView();
	}

	private void updateEmptyView() {
		// Any full data change ends both pending states, so the scroll listener can request
		// another page and the spinner stops once new data arrives.
		PullRecyclerView.setLoadingMore(this.recyclerView, false);

		if (recyclerView.refreshLayout != null) {
			recyclerView.refreshLayout.setRefreshing(false);
		}

		if (PullRecyclerView.getAdapter(this.recyclerView) != null) {
			// Example with spanCount 2: a data count of 1 hides the footer. A count of 2 or more
			// shows it again, but only if it was GONE.
			if (PullRecyclerView.getAdapter(this.recyclerView).getDataCount() >= this.recyclerView.spanCount && PullRecyclerView.getAdapter(this.recyclerView).getFooterView() != null && PullRecyclerView.getAdapter(this.recyclerView).getFooterView().getVisibility() == View.GONE) {
				PullRecyclerView.getAdapter(this.recyclerView).getFooterView().setVisibility(View.VISIBLE);
			}
			if (PullRecyclerView.getAdapter(this.recyclerView).getDataCount() < this.recyclerView.spanCount && PullRecyclerView.getAdapter(this.recyclerView).getFooterView() != null) {
				PullRecyclerView.getAdapter(this.recyclerView).getFooterView().setVisibility(View.GONE);
			}
		}
	}
}
