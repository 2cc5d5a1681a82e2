/*
 * Opens ResultViewPagerActivity for a tapped row. It passes the activity's whole art list as the
 * "bean" extra and the row index as "position", even though the method is named onDeleteClick.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyderen.ac.MyCollectArtListActivity;
import com.cyderen.ac.ResultViewPagerActivity;

import java.io.Serializable;

public class MyCollectArtListItemClickListener implements CollectListAdapter.DeleteClickListener {
   final MyCollectArtListActivity activity;

   public MyCollectArtListItemClickListener(MyCollectArtListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDeleteClick(View view, int position) {
      Intent intent = new Intent(this.activity, ResultViewPagerActivity.class);
      // The cast needs the list object to implement Serializable at run time.
      intent.putExtra("bean", (Serializable) MyCollectArtListActivity.getArtList(this.activity));
      intent.putExtra("position", position);
      this.activity.startActivity(intent);
   }
}
