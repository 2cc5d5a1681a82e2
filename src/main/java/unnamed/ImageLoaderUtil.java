package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.cyderen.R;

public class ImageLoaderUtil {

    public static GlideUrl buildGlideUrl(String url) {
        return new GlideUrl(url, new Headers.HeadersBuilder()
                .addHeader("Referer", "http://www.auction.example")
                .build());
    }

    public static RequestBuilder buildRequest(RequestManager glide, String url) {
        return glide.load(buildGlideUrl(url)).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE);
    }

    public static void loadArtImage(Fragment fragment, String url, ImageView target) {
        buildRequest(Glide.with(fragment), url).placeholder(R.mipmap.defaultlotimg).into(target);
    }

    public static void loadArtImage(Context context, String url, ImageView target) {
        buildRequest(Glide.with(context), url).placeholder(R.mipmap.defaultlotimg).into(target);
    }

}
