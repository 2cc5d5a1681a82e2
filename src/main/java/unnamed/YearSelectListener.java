/*
 * When a year is picked from the list, shows it on the year button and loads that year's sessions
 * from the session map into the activity and its adapter. It then dismisses the popup and clears
 * the reference to it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cyderen.ac.UserCenterActivity;

public class YearSelectListener implements AdapterView.OnItemClickListener {
	final UserCenterActivity activity;

	public YearSelectListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.btnSelectYear.setText(UserCenterActivity.getYears(activity).get(position));
		UserCenterActivity.setSessions(activity, UserCenterActivity.getSessionMap(activity).get(UserCenterActivity.getYears(activity).get(position)));
		// Sessions are set first, so the adapter receives the new year's list rather than the old
		// one.
		UserCenterActivity.getAdapter(activity).setData(UserCenterActivity.getSessions(activity));
		UserCenterActivity.getPopupWindow(activity).dismiss();
		UserCenterActivity.setPopupWindow(activity, null);
	}
}
