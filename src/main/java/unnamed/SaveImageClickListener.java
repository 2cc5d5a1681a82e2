/*
 * Saves the dialog's bitmap copy into the public Pictures directory under a timestamped,
 * randomised name. It then recycles the copy, registers the file with the gallery and shows a
 * success toast; any exception shows a failure toast instead. The popup from SaveImageDialogTask
 * is dismissed on both paths.
 */
package unnamed;

import android.os.Environment;
import android.view.View;

import com.cyderen.R;
import com.cyderen.fragment.NoticeDetailFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class SaveImageClickListener implements View.OnClickListener {
    final SaveImageDialogTask dialogTask;

    SaveImageClickListener(SaveImageDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }


    @Override
    public void onClick(View v) {
        try {
            File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            // Name shape: artapp_, then the date and time as yyyyMMdd_HHmmss, an underscore, a
            // random int that may be negative, and .jpg.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String imageFileName = "artapp_" + timeStamp + "_" + NoticeDetailFragment.getRandom().nextInt() + ".jpg";

            File picFile = new File(imageFileName);
            int limit = 0;
            while (picFile.isFile() && picFile.exists()) {
                imageFileName = "artapp_" + timeStamp + "_" + NoticeDetailFragment.getRandom().nextInt() + ".jpg";
                // Going past ten retries throws, and the catch below turns that into the failure
                // toast like any other error.
                if (++limit > 10) {
                    throw new RuntimeException("图片路径非法");
                }
            }
            BitmapUtils.saveBitmap(dialogTask.bitmap, fileDir.getAbsolutePath(),
                    imageFileName);

            // The full path is built only after saving, because saveBitmap takes the directory and
            // the name separately while addToGallery takes the whole path.
            imageFileName = fileDir.getAbsolutePath() + "/" + imageFileName;

            // Recycled only after saveBitmap has written it, since a recycled bitmap has no pixels
            // left to write.
            if (!dialogTask.bitmap.isRecycled()) {
                dialogTask.bitmap.recycle();
            }

            BitmapUtils.addToGallery(imageFileName, NoticeDetailFragment.getParentActivity(dialogTask.callback.fragment));
            ToastUtils.show(NoticeDetailFragment.getOwnerActivity(dialogTask.callback.fragment), NoticeDetailFragment.getContextActivity(dialogTask.callback.fragment).getString(R.string.share_save_sucess));

        } catch (Exception ex) {
            ToastUtils.show(NoticeDetailFragment.getRootActivity(dialogTask.callback.fragment), NoticeDetailFragment.getLinkedActivity(dialogTask.callback.fragment).getString(R.string.share_save_fail));
            ex.printStackTrace();
        }

        // Runs after both the try and the catch, so the dialog closes whether saving worked or
        // not.
        NoticeDetailFragment.getPopupWindow(dialogTask.callback.fragment).dismiss();
    }
}
