/*
 * Session row handler that builds a confirm-delete LogoutDialog with cancel and confirm listeners,
 * stores it on the activity and shows it.
 */
package unnamed;

import android.view.View;

import com.cyderen.ac.UserCenterActivity;

public class UserCenterDeleteListener implements SessionListAdapter.SessionItemDeleteListener {
   final UserCenterActivity activity;

   public UserCenterDeleteListener(UserCenterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDelete(View view, int position) {
      // The dialog is stored before show so both button listeners can reach it through getDialog.
      UserCenterActivity.setDialog(this.activity, new LogoutDialog(this.activity, "确定删除吗?", "", "确定", "取消", new UserCenterDeleteCancelListener(this), new UserCenterDeleteConfirmListener(this, position)));
      UserCenterActivity.getDialog(this.activity).show();
   }
}
