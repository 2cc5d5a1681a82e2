/*
 * Reports whether external storage is mounted for reading and writing.
 */
package unnamed;

import android.os.Environment;

public class BuildUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
