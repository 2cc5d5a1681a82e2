/*
 * Forwards a click on an auction row to the adapter's itemClickListener, with the clicked view and
 * the bound position.
 */
package unnamed;

import android.view.View;

class AuctionItemClickListener implements View.OnClickListener {
	final AuctionListAdapter adapter;
	final int position;

	AuctionItemClickListener(AuctionListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.itemClickListener.onItemClick(v, position);
	}
}
