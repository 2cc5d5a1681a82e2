/*
 * Fresco controller listener for the big image view. When the final image arrives, it reads the
 * decoded width and height and posts an ImageFitTask to the image view after 10 ms to compare them
 * with the view. Intermediate images and failures do nothing.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.util.Log;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageLoadListener extends BaseControllerListener
{
    final ShowBigImageFragment fragment;

    ImageLoadListener(ShowBigImageFragment fromShowBigImageFragment)
    {
        fragment = fromShowBigImageFragment;
    }

    @Override
    public void onFinalImageSet(
            String id,
            Object imageInfo,
            Animatable anim)
    {
        // The untyped imageInfo is cast to ImageInfo; a null value passes the cast and is then
        // skipped by the null check in onImageSizeKnown.
        onImageSizeKnown(id,(ImageInfo) imageInfo,anim);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo)
    {
        onIntermediateSizeKnown(id,(ImageInfo) imageInfo);
    }

public void onImageSizeKnown(String id, ImageInfo imageInfo,Animatable anim) {
if(imageInfo != null){

    float imageHeight =imageInfo.getHeight();
    float imageWidth = imageInfo.getWidth();
    Log.i("test","image ==imageHeight:"+imageHeight+"--imageWidth:"+imageWidth);
    // ImageFitTask reads the view's height when it runs, after the delay, not at this moment.
    fragment.imageView.postDelayed(new ImageFitTask(ImageLoadListener.this, imageHeight, imageWidth),10);

}

}

    public void onIntermediateSizeKnown(String id, ImageInfo imageInfo){

    }




    @Override
    public void onFailure(String id, Throwable ex)
    {

    }
}
