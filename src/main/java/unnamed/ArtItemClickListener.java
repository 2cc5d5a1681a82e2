/*
 * Forwards a row click to the adapter's itemClickListener, passing the clicked view and the row
 * position fixed when the wrapper was made.
 */
package unnamed;

import android.view.View;

class ArtItemClickListener implements View.OnClickListener {
	final ArtListAdapter adapter;
	final int position;

	ArtItemClickListener(ArtListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.itemClickListener.onItemClick(v, position);
	}
}
