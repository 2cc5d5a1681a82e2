/*
 * Handles the cancel button of the delete prompt. It reaches the activity through the parent
 * listener and dismisses the dialog stored there.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.MyCollectArtListActivity;

class MyCollectArtListDeleteCancelListener implements View.OnClickListener {
   final MyCollectArtListItemDeleteListener parent;

   MyCollectArtListDeleteCancelListener(MyCollectArtListItemDeleteListener parent) {
      this.parent = parent;
   }

   public void onClick(View v) {
      MyCollectArtListActivity.getDeleteDialog(this.parent.activity).dismiss();
   }
}
