/*
 * Opens ShowMultiPictureActivity with a one-element list holding the FullPic address of the tapped
 * page's item, passed under the imageUrlArray extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyderen.ac.ShowMultiPictureActivity;

import java.util.ArrayList;

class PagerImageClickListener implements View.OnClickListener {
	final ImagePagerAdapter adapter;
	final int position;

	PagerImageClickListener(ImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String url = adapter.items.get(position).FullPic;
		ArrayList<String> arrayList = new ArrayList<>();
		arrayList.add(url);
		Intent intent = new Intent(adapter.context, ShowMultiPictureActivity.class);
		intent.putExtra("imageUrlArray", arrayList);
		// NEW_TASK lets the start succeed when the adapter's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
