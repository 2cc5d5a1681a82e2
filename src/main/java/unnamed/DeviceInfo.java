/*
 * Gathers device, app and network facts from system services. Each getter falls back to a fixed
 * default instead of throwing, and strings pass through ascii so they fit in a header. getMd5Key
 * joins such values and hashes them with PasswordEncoder.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息, sent as request headers by NetworkClient. Every String is non-null printable ASCII,
 * since okhttp refuses other header values.
 */
public class DeviceInfo {

    // 设备号: IMEI, else ANDROID_ID
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            // Any exception here, such as a missing permission or a null service, leaves deviceId
            // null so the ANDROID_ID fallback runs.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            // no READ_PHONE_STATE
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return ascii(deviceId, "unknown");
    }

    public static String getDeviceModel() {
        return ascii(Build.MODEL, "unknown");
    }

    public static String getAppVersion(Context context) {
        try {
            // A null versionName gives 0, the same default as a failed lookup.
            return ascii(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, "0");
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Width and height in pixels come from the current display metrics, so they swap when the
     * screen turns.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // 市场号: meta-data APPMARKETKEY of the application
    public static String getAppMarketKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // A missing key gives String.valueOf(null), the text null, which is non-empty and
                // so is returned as it stands; numeric values become their decimal text.
                return ascii(String.valueOf(info.metaData.get("APPMARKETKEY")), "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String getMacAddress(Context context) {
        try {
            // The Wi-Fi service is taken from the application context; a null service or
            // connection info falls into the catch.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return ascii(wm.getConnectionInfo().getMacAddress(), "unknown");
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String getAndroidVersion() {
        return ascii(Build.VERSION.RELEASE, "unknown");
    }

    /**
     * The six values are joined with no separator before hashing, so a change in any one gives a
     * different key.
     */
    public static String getMd5Key(String deviceId, String appVersion, String androidVersion, String deviceModel, String screenW, String screenH) {
        return PasswordEncoder.encode(deviceId + appVersion + androidVersion + deviceModel + screenW + screenH);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Characters outside printable ASCII become '_'; null or empty gives the default.
    private static String ascii(String value, String def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Only 0x20 through 0x7e pass, so tabs, newlines and all non-ASCII letters are
            // replaced one for one: "Ré" becomes "R_", and the length never changes.
            sb.append(c >= 0x20 && c < 0x7f ? c : '_');
        }
        return sb.toString();
    }
}
