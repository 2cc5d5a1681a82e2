/*
 * Picks a cache folder, preferring external storage.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The folder subPath on external storage, made if missing; the app's cache folder when it
     * can't be made.
     */
    public static File getCacheDirectory(Context context, String subPath) {
        File dir = new File(Environment.getExternalStorageDirectory(), subPath);
        // The fallback is used only when the folder is absent and mkdirs fails; an existing path
        // is returned as it is.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
