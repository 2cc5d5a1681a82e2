/*
 * Forwards a delete-icon click to the collect adapter's selectListener, with the clicked view and
 * the position bound for that row.
 */
package unnamed;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener {
	final CollectListAdapter adapter;
	final int position;

	SelectItemClickListener(CollectListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectListener.onItemClick(v, position);
	}
}
