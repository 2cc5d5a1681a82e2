package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyderen.ac.MyCollectArtListActivity;
import com.cyderen.ac.UserCenterActivity;

/**
 * Opens the collected-art list for the session tapped in the user centre.
 */
public class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final UserCenterActivity activity;

	public CollectItemClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MyCollectArtListActivity.class);
		// The position indexes the activity's current session list, and each entry must be
		// Serializable, as the extra needs.
		intent.putExtra("bean", UserCenterActivity.getSessions(activity).get(position));
		activity.startActivity(intent);
	}
}
