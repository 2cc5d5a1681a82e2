package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyderen.ac.MyCollectArtListActivity;
import com.cyderen.ac.UserCenterActivity;

import java.io.Serializable;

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
		// Serializable for this cast.
		intent.putExtra("bean", (Serializable)UserCenterActivity.getSessions(activity).get(position));
		activity.startActivity(intent);
	}
}
