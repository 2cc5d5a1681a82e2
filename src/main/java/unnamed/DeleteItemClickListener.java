/*
 * Forwards a click to the collect adapter's deleteListener, with the clicked view and the position
 * captured when the row was bound.
 */
package unnamed;

import android.view.View;

class DeleteItemClickListener implements View.OnClickListener {
	final CollectListAdapter adapter;
	final int position;

	DeleteItemClickListener(CollectListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteListener.onDeleteClick(v, position);
	}
}
