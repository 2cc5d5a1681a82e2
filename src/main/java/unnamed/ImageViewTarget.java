package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A Glide target that passes each loaded bitmap through BitmapUtils.adaptToScreen with the held
 * Activity and then shows it in the held ImageView.
 */
final class ImageViewTarget extends SimpleTarget<Bitmap> {
    final Activity activity;
    final ImageView imageView;

    ImageViewTarget(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // The bitmap shown is the adaptToScreen result, not the bitmap Glide delivered.
        resource = BitmapUtils.adaptToScreen(resource, activity);
        imageView.setImageBitmap(resource);

    }
}
