/*
 * Row handler that builds a confirm-delete LogoutDialog with its cancel and confirm listeners,
 * stores it on the activity and shows it.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.MyCollectArtListActivity;

public class MyCollectArtListItemDeleteListener implements CollectListAdapter.ItemClickListener {
   final MyCollectArtListActivity activity;

   public MyCollectArtListItemDeleteListener(MyCollectArtListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(View view, int position) {
      // The dialog is stored first so the two button listeners can find and dismiss it through
      // getDeleteDialog.
      MyCollectArtListActivity.setDeleteDialog(this.activity, new LogoutDialog(this.activity, "确定删除吗?", "", "确定", "取消", new MyCollectArtListDeleteCancelListener(this), new MyCollectArtListDeleteConfirmListener(this, position)));
      MyCollectArtListActivity.getDeleteDialog(this.activity).show();
   }
}
