/*
 * Bridges Fresco's bitmap data subscriber to BitmapFetcher.BitmapCallback by forwarding each
 * decoded bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

final class BitmapSubscriber extends BaseBitmapDataSubscriber {
    final BitmapFetcher.BitmapCallback callback;

    BitmapSubscriber(BitmapFetcher.BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // The base class closes the image reference once this returns, so the bitmap is only
        // guaranteed valid during the callback.
        callback.onBitmap(bitmap);
    }

    /**
     * On failure the callback is never invoked.
     */
    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
