/*
 * Pull-to-refresh handler that asks the activity's loader to refresh, always passing false.
 */
package unnamed;

import com.evderen.viewlibs.prlayout.PullRefreshLayout;
import com.cyderen.ac.MyCollectArtListActivity;

public class MyCollectArtListRefreshListener implements PullRefreshLayout.OnRefreshListener {
   final MyCollectArtListActivity activity;

   public MyCollectArtListRefreshListener(MyCollectArtListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      MyCollectArtListActivity.getLoader(this.activity).refresh(false);
   }
}
