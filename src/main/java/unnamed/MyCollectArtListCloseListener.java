/*
 * Click handler that finishes the collected-art list screen and does nothing else.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.MyCollectArtListActivity;

public class MyCollectArtListCloseListener implements View.OnClickListener {
   final MyCollectArtListActivity activity;

   public MyCollectArtListCloseListener(MyCollectArtListActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
