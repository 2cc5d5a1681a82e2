/*
 * Forwards every scroll event to the PullRecyclerView's optional scrollCallbacks. While load-more
 * is visible, it also decides when to ask for the next page. On each scroll it stores the visible
 * and total counts and the first and last visible positions in the PullRecyclerView through its
 * static setters. A loading flag and a previous-total baseline then limit requests to one per
 * page, and AdapterDataObserver also clears that flag on data changes.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;

public class PullScrollListener extends RecyclerView.OnScrollListener {

	final PullRecyclerView recyclerView;
	/**
	 * Per-span buffer for staggered grids, sized to the span count on first use and reused for
	 * both the last-position and first-position queries.
	 */
	private int[] lastPositions;

	public PullScrollListener(PullRecyclerView recyclerView) {
		super();
		this.recyclerView = recyclerView;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		if (this.recyclerView.scrollCallbacks != null) {
			this.recyclerView.scrollCallbacks.onScrolled(recyclerView, dx, dy);
		}

		if (PullRecyclerView.isLoadMoreVisible(this.recyclerView)) {

			final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
			// The child count is the number of laid-out rows. The item count includes any headers
			// and footer.
			PullRecyclerView.setVisibleItemCount(this.recyclerView, manager.getChildCount());
			PullRecyclerView.setTotalItemCount(this.recyclerView, manager.getItemCount());

			// The layout type is detected once and cached. GridLayoutManager is tested before
			// LinearLayoutManager because it is a subclass of it.
			if (this.recyclerView.layoutType == null) {
				if (manager instanceof GridLayoutManager) {
					this.recyclerView.layoutType = PullRecyclerView.LayoutType.GRID;
				} else if (manager instanceof LinearLayoutManager) {
					this.recyclerView.layoutType = PullRecyclerView.LayoutType.LINEAR;
				} else if (manager instanceof StaggeredGridLayoutManager) {
					this.recyclerView.layoutType = PullRecyclerView.LayoutType.STAGGERED_GRID;
				} else {
					throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
				}
			}
			switch (this.recyclerView.layoutType) {
				case GRID :
				case LINEAR :
					PullRecyclerView.setLastVisibleItemPosition(this.recyclerView, ((LinearLayoutManager) manager).findLastVisibleItemPosition());
					PullRecyclerView.setFirstVisibleItemPosition(this.recyclerView, ((LinearLayoutManager) manager).findFirstVisibleItemPosition());
					break;
				case STAGGERED_GRID :
					if (lastPositions == null) {
						lastPositions = new int[((StaggeredGridLayoutManager) manager).getSpanCount()];
					}
					((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(lastPositions);
					// For staggered grids, the last visible position is the largest over all spans
					// and the first is the smallest.
					PullRecyclerView.setLastVisibleItemPosition(this.recyclerView, PullRecyclerView.getMax(this.recyclerView, lastPositions));
					((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(lastPositions);
					PullRecyclerView.setFirstVisibleItemPosition(this.recyclerView, PullRecyclerView.getMin(this.recyclerView, lastPositions));
					break;
			}

			// While a load is pending, the flag clears only after totalItemCount passes the value
			// recorded at the request; that value then becomes the new baseline.
			if (PullRecyclerView.isLoadingMore(this.recyclerView)) {
				// Example: if 20 was recorded when the load began and the list now holds 30, the
				// flag clears and 30 becomes the new baseline.
				if (PullRecyclerView.getTotalItemCount(this.recyclerView) > PullRecyclerView.getPreviousTotalItemCount(this.recyclerView)) {
					PullRecyclerView.setLoadingMore(this.recyclerView, false);
					PullRecyclerView.setPreviousTotalItemCount(this.recyclerView, PullRecyclerView.getTotalItemCount(this.recyclerView));
				}
			}
			// close to the end of the list and not refreshing: request the next page
			if (!PullRecyclerView.isLoadingMore(this.recyclerView) && PullRecyclerView.getTotalItemCount(this.recyclerView) - PullRecyclerView.getVisibleItemCount(this.recyclerView) <= PullRecyclerView.getFirstVisibleItemPosition(this.recyclerView)
					&& !this.recyclerView.refreshLayout.isRefreshing()) {
				// Reached when the first visible position plus the visible count reaches the
				// total. Example: with 20 items and 6 visible, this happens once the first visible
				// position is 14.
				if (PullRecyclerView.getLoadMoreListener(this.recyclerView) != null) {
					// The count passed here is the adapter's full item count, headers and footer
					// included.
					PullRecyclerView.getLoadMoreListener(this.recyclerView).onLoadMore(this.recyclerView.recyclerView.getAdapter().getItemCount(), PullRecyclerView.getLastVisibleItemPosition(this.recyclerView));
				}
				// The flag and baseline are set even with no listener, so nothing fires again
				// until the total grows or AdapterDataObserver clears the flag.
				PullRecyclerView.setLoadingMore(this.recyclerView, true);
				PullRecyclerView.setPreviousTotalItemCount(this.recyclerView, PullRecyclerView.getTotalItemCount(this.recyclerView));

			}
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// State changes are forwarded whether or not load-more is visible.
		if (this.recyclerView.scrollCallbacks != null) {
			this.recyclerView.scrollCallbacks.onScrollStateChanged(recyclerView, newState);
		}
	}

}
