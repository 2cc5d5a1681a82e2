/*
 * Receives a bitmap for the notice detail page, copies it, and runs a SaveImageDialogTask holding
 * the copy on the UI thread, where the save dialog is shown.
 */
package unnamed;

import android.graphics.Bitmap;

import com.cyderen.fragment.NoticeDetailFragment;

public class NoticeDetailBitmapCallback implements BitmapFetcher.BitmapCallback {
    final NoticeDetailFragment fragment;

    public NoticeDetailBitmapCallback(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmap(final Bitmap bmp) {

        try {
            // The dialog's buttons later recycle this copy, never the bitmap passed in; an
            // OutOfMemoryError while copying is only printed, and then no dialog appears.
            final Bitmap bitmap = bmp.copy(bmp.getConfig(), bmp.isMutable());
            NoticeDetailFragment.getSessionActivity(fragment).runOnUiThread(new SaveImageDialogTask(this, bitmap));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
