/*
 * Keeps a login flag in a private SharedPreferences file through a lazily created singleton. The
 * flag is written as an int (1 or 0) with a synchronous commit and read back as a boolean.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalCache {

    private static SharedPreferences prefs;
    private Context appContext;
    private static LocalCache instance;

    // The preferences are only set by the constructor, so they mark whether the instance exists
    public static LocalCache getInstance(Context context) {
        if (null == prefs) {
            instance = new LocalCache(context);
        }
        return instance;
    }

    private LocalCache(Context context) {
        // Holding the application context rather than the passed one means the singleton keeps no
        // Activity alive.
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("LOCAL_CACHE_DATA", Context.MODE_PRIVATE);
    }

    private void saveInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit writes to storage before returning, so a read right after sees the new value.
        editor.commit();
    }

    private int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setLoggedIn(boolean loggedIn) {
        saveInt("isLogin", loggedIn ? 1 : 0);
    }

    public boolean isLoggedIn() {
        // The default of 0 means logged out when nothing is stored, and any non-zero stored int
        // counts as logged in.
        return getInt("isLogin", 0) != 0;
    }
}
