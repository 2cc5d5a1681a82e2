/*
 * Click handler on the save-image dialog that frees the dialog's bitmap copy and closes the popup
 * without writing anything to storage.
 */
package unnamed;

import android.view.View;

import com.cyderen.fragment.NoticeDetailFragment;

class BitmapRecycleClickListener implements View.OnClickListener {
    final SaveImageDialogTask dialogTask;

    BitmapRecycleClickListener(SaveImageDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(View v) {

        try {
            // The null and isRecycled checks avoid recycling a bitmap twice; any exception is only
            // printed, so the popup is still dismissed below.
            if (dialogTask.bitmap != null && !dialogTask.bitmap.isRecycled()) {
                dialogTask.bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NoticeDetailFragment.getPopupWindow(dialogTask.callback.fragment).dismiss();
    }
}
