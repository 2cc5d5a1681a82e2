/*
 * Click handler that finishes the result pager screen.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.ResultViewPagerActivity;

public class ResultViewPagerCloseListener implements View.OnClickListener {
   final ResultViewPagerActivity activity;

   public ResultViewPagerCloseListener(ResultViewPagerActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
