/*
 * Saves objects in the app's private cache folder with Java serialization and reads them back by
 * file name. Every failure is printed and swallowed, so load answers null for a missing,
 * unreadable or incompatible file, and callers must null-check and cast its result.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 接口缓存: results saved by file name in the cache folder, as serialized objects.
 */
public class CacheStore {

    private File cacheDir;

    public CacheStore(Context context) {
        cacheDir = context.getCacheDir();
    }

    public void save(Object obj, String fileName) {
        try {
            // An existing file of that name is replaced. A non-Serializable object makes
            // writeObject throw, which is only printed.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, fileName)));
            out.writeObject(obj);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return null when there is no readable cache file of that name
     */
    public Object load(String fileName) {
        File file = new File(cacheDir, fileName);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            Object obj = in.readObject();
            in.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
