/*
 * Runs on the UI thread to show the save-image dialog. Any popup already showing is dismissed and
 * cleared, then a new LogoutDialog is stored as the notice fragment's popup and shown. That dialog
 * is wired to BitmapRecycleClickListener and SaveImageClickListener, and both share this task's
 * bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.cyderen.fragment.NoticeDetailFragment;

class SaveImageDialogTask implements Runnable {
    final NoticeDetailBitmapCallback callback;
    final Bitmap bitmap;

    SaveImageDialogTask(NoticeDetailBitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {


        if (NoticeDetailFragment.getPopupWindow(callback.fragment) != null && NoticeDetailFragment.getPopupWindow(callback.fragment).isShowing()) {
            NoticeDetailFragment.getPopupWindow(callback.fragment).dismiss();
            NoticeDetailFragment.setPopupWindow(callback.fragment, null);
        }
        NoticeDetailFragment.setPopupWindow(callback.fragment, new LogoutDialog(NoticeDetailFragment.getHostActivity(callback.fragment), "保存此图片?", "", "确定",
                "取消", new BitmapRecycleClickListener(this), new SaveImageClickListener(this)));
        NoticeDetailFragment.getPopupWindow(callback.fragment).show();
    }
}
