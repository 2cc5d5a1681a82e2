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

/**
 * 图片工具：网络图片按屏幕宽度显示、保存图片并加入相册。
 */
public class BitmapUtils {

    /**
     * 加载网络图片，按屏幕宽度等比缩放后显示在 imageView 中
     */
    public static void loadImage(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).asBitmap().into(new ImageViewTarget(activity, imageView));
    }

    /**
     * 把图片等比缩放到屏幕宽度
     */
    public static Bitmap adaptToScreen(Bitmap bitmap, Activity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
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
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * 通知媒体库扫描该文件，使图片出现在相册中
     */
    public static void addToGallery(String path, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
