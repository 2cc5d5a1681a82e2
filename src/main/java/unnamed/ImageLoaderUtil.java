/*
 * Helpers that load images with Glide, adding a Referer header, center-cropping and caching the
 * downloaded source, and showing a placeholder while loading.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.cyderen.R;

public class ImageLoaderUtil {

    /**
     * Every image URL built here carries the same fixed Referer header.
     */
    public static GlideUrl buildGlideUrl(String url) {
        return new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Referer", "http://www.auction.example")
                .build());
    }

    public static BitmapRequestBuilder<GlideUrl, Bitmap> buildRequest(RequestManager glide, String url) {
        // DiskCacheStrategy.SOURCE keeps the original downloaded data on disk rather than the
        // cropped result.
        return glide.load(buildGlideUrl(url)).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE);
    }

    public static void loadArtImage(Fragment fragment, String url, ImageView target) {
        // Glide.with(fragment) ties the load to the fragment's lifecycle. The Context overload
        // below is not tied to a fragment.
        buildRequest(Glide.with(fragment), url).placeholder(R.mipmap.defaultlotimg).into(target);
    }

    public static void loadArtImage(Context context, String url, ImageView target) {
        buildRequest(Glide.with(context), url).placeholder(R.mipmap.defaultlotimg).into(target);
    }

}
