/*
 * Handles the confirm button of the delete prompt. It dismisses the dialog, records the row
 * position on the activity, and sends a cancel-collection request for that row's ArtCode with
 * "coin".
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.MyCollectArtListActivity;

import okhttp3.Call;

class MyCollectArtListDeleteConfirmListener implements View.OnClickListener {
   final MyCollectArtListItemDeleteListener parent;
   final int position;

   MyCollectArtListDeleteConfirmListener(MyCollectArtListItemDeleteListener parent, int position) {
      this.parent = parent;
      this.position = position;
   }

   public void onClick(View v) {
      MyCollectArtListActivity.getDeleteDialog(this.parent.activity).dismiss();
      // The position is saved before the request is sent, and it must still index getCollectList,
      // or the get that follows fails.
      MyCollectArtListActivity.setDeletePosition(this.parent.activity, this.position);
      Call call = ApiRequests.cancelCollection(MyCollectArtListActivity.getHostContext(this.parent.activity), MyCollectArtListActivity.class, MyCollectArtListActivity.getCollectList(this.parent.activity).get(this.position).ArtCode, "coin");
      // The call is handed to trackCall on the activity.
      this.parent.activity.trackCall(call);
   }
}
