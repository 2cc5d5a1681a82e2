/*
 * Forwards a preview row click to the adapter's itemClickListener, with the clicked view and the
 * position captured at bind time.
 */
package unnamed;

import android.view.View;

class PreviewItemClickListener implements View.OnClickListener {
	final PreviewListAdapter adapter;
	final int position;

	PreviewItemClickListener(PreviewListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.itemClickListener.onItemClick(v,position);
	}
}
