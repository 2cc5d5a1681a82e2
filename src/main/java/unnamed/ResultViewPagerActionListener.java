/*
 * Click handler for the collect button on one result page. A logged-in user toggles that item's
 * collection on the server; anyone else is sent to the login screen. The page index is fixed when
 * the listener is built.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyderen.ac.LoginActivity;
import com.cyderen.ac.ResultViewPagerActivity;

import okhttp3.Call;

public class ResultViewPagerActionListener implements View.OnClickListener {
   final ResultViewPagerActivity activity;
   final int position;

   public ResultViewPagerActionListener(ResultViewPagerActivity activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   public void onClick(View v) {
      if(ResultViewPagerActivity.isLoggedIn(this.activity)) {
         // Removing uses the item's ArtCode with "coin"; adding uses its SessionCode and ArtCode.
         // The activity's collected flag at click time decides which runs, and either call goes to
         // trackCall.
         Call call = ResultViewPagerActivity.isCollected(this.activity)?ApiRequests.cancelCollection(ResultViewPagerActivity.getHostContext(this.activity), ResultViewPagerActivity.class, ResultViewPagerActivity.getResultItems(this.activity).get(this.position).ArtCode, "coin"):ApiRequests.addCollection(ResultViewPagerActivity.getHostContext(this.activity), ResultViewPagerActivity.class, ResultViewPagerActivity.getResultItems(this.activity).get(this.position).SessionCode, ResultViewPagerActivity.getResultItems(this.activity).get(this.position).ArtCode);
         this.activity.trackCall(call);
      } else {
         Intent intent = new Intent(this.activity, LoginActivity.class);
         this.activity.startActivity(intent);
      }

   }
}
