/*
 * Glide target that sets the decoded bitmap on the held ImageView when loading finishes. A failed
 * load leaves the view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Puts the loaded splash ad into its image view.
 */
public class AdImageTarget extends SimpleTarget<Bitmap> {
    final ImageView imageView;

    public AdImageTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        imageView.setImageBitmap(resource);
    }
}
