/*
 * Handles the confirm button of the delete prompt. It dismisses the dialog, records the position,
 * and sends a cancel-collection request for that session's SessionCode with "auction", passing the
 * call to trackCall.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.UserCenterActivity;

import okhttp3.Call;

class UserCenterDeleteConfirmListener implements View.OnClickListener {
   final UserCenterDeleteListener parent;
   final int position;

   UserCenterDeleteConfirmListener(UserCenterDeleteListener parent, int position) {
      this.parent = parent;
      this.position = position;
   }

   public void onClick(View v) {
      UserCenterActivity.getDialog(this.parent.activity).dismiss();
      // The position is stored before the request is sent, and it must still be valid for
      // getSessions.
      UserCenterActivity.setSelectedIndex(this.parent.activity, this.position);
      Call call = ApiRequests.cancelCollection(UserCenterActivity.getHostContext(this.parent.activity), UserCenterActivity.class, UserCenterActivity.getSessions(this.parent.activity).get(this.position).SessionCode, "auction");
      this.parent.activity.trackCall(call);
   }
}
