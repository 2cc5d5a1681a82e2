/*
 * Builds and installs the Fresco controller for the big image when the posted task runs. It first
 * turns the fragment's imageUrl into imageUri, then attaches a TapListener that is given the
 * fragment, which implements TapListener.OnTapGestureListener.
 */
package unnamed;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;

class ImageLoadTask implements Runnable
{
    final ShowBigImageFragment fragment;

    ImageLoadTask(ShowBigImageFragment fromShowBigImageFragment)
    {
        fragment = fromShowBigImageFragment;
    }

    @Override
    public void run()
    {

        // Local paths are loaded through a file:// URI
        if (fragment.imageUrl.startsWith("http://") || fragment.imageUrl.startsWith("https://"))
        {
            fragment.imageUri = BitmapUtils.parseUri(fragment.imageUrl);
        }
        else
        {
            fragment.imageUri = BitmapUtils.parseUri("file://" + fragment.imageUrl);
        }
        // Tap-to-retry lets a tap on the view start the load again after a failed fetch.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(fragment.imageUri)
                        .setTapToRetryEnabled(true)
                        .build();
        fragment.imageView.setController(controller);
        fragment.imageView.setTapListener(new TapListener(fragment.imageView, fragment));

    }
}
