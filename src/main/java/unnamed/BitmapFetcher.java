/*
 * Starts a Fresco pipeline fetch of a decoded image for a URI and delivers the resulting Bitmap to
 * a caller's BitmapCallback through a BitmapSubscriber.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class BitmapFetcher {

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Progressive rendering is enabled, so the subscriber may be called more than once as partial
     * images decode. CallerThreadExecutor runs the callback on whichever thread the data source
     * reports from, which need not be the main thread.
     */
    public static void fetchBitmap(Uri uri, Context context, BitmapCallback callback) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);

        BitmapSubscriber subscriber = new BitmapSubscriber(callback);
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

}
