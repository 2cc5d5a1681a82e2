/*
 * Static helpers without state, in two groups. The first loads, scales, saves and gallery-scans
 * bitmaps; the second checks and masks phone numbers, e-mail addresses and passwords.
 * ModifyPwdActivity uses checkPassword to judge a new password.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * 图片工具：网络图片按屏幕宽度显示、保存图片并加入相册。
 */
public class BitmapUtils {

    /**
     * 加载网络图片，按屏幕宽度等比缩放后显示在 imageView 中
     */
    public static void loadImage(Activity activity, String url, ImageView imageView) {
        // asBitmap makes Glide hand a Bitmap to ImageViewTarget, and with(activity) ties the load
        // to that activity's lifecycle.
        Glide.with(activity).load(url).asBitmap().into(new ImageViewTarget(activity, imageView));
    }

    /**
     * 把图片等比缩放到屏幕宽度
     */
    public static Bitmap adaptToScreen(Bitmap bitmap, Activity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Example: a bitmap 800 wide and 600 tall on a 1080 px screen gives 600*1080/800 = 810.
        // Integer division truncates, and a width of 0 throws ArithmeticException.
        int height = bitmap.getHeight() * screenWidth / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, screenWidth, height, true);
    }

    public static Uri parseUri(String uri) {
        return Uri.parse(uri);
    }

    /**
     * 以 JPEG 格式保存图片到 dir/fileName
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String fileName) throws IOException {
        // The directory must already exist, and an existing file is overwritten.
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            // Runs even if compress throws, so the stream is always closed.
            out.close();
        }
    }

    /**
     * 通知媒体库扫描该文件，使图片出现在相册中
     */
    public static void addToGallery(String path, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * 手机号长度检验：11位数字
     */
    public static boolean isPhoneValid(String phone) {
        // Pattern.matches needs the whole string to match. For example, "01234567890" passes here
        // but fails isMobileNumber.
        return Pattern.matches("\\d{11}", phone);
    }

    /**
     * 手机号码检验：1开头的11位号码
     */
    public static boolean isMobileNumber(String phone) {
        // The second digit must be 3 to 9, so "12345678901" fails.
        return Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 邮箱格式检验
     */
    public static boolean isEmail(String email) {
        return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * 密码检验：6~16位
     */
    public static boolean checkPassword(String pwd) {
        // Counts chars: 5 fails, 6 and 16 pass, 17 fails.
        return pwd.length() >= 6 && pwd.length() <= 16;
    }

    /**
     * 手机号显示：中间四位隐藏，如 138****0001
     */
    public static String formatPhone(String phone) {
        // Strings shorter than 7 are returned unchanged. For example, "12345678" becomes
        // "123****5678".
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 邮箱显示：@前保留至多三位，其余隐藏，如 dem****@mail.example
     */
    public static String formatMail(String mail) {
        int at = mail.indexOf('@');
        // at below 2 covers a missing '@' (-1) and a single character before it.
        if (at < 2) {
            return mail;
        }
        // Keeps min(3, at-1) characters. For example, "abcdef@x" keeps "abc" and "ab@x" gives
        // "a****@x".
        return mail.substring(0, Math.min(3, at - 1)) + "****" + mail.substring(at);
    }
}
