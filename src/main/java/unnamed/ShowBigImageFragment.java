/*
 * Shows one image full screen with zoom. setImage supplies the url and position, and onCreateView
 * inflates the view, caps zoom at 3x and posts ImageLoadTask to load the image. Taps routed back
 * through TapListener toggle zoom on a double tap and finish the host activity on a single tap.
 * Only imageUrl survives saved state.
 */
package unnamed;

import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderen.R;
import com.cyderen.extradrawee.ZoomableDraweeView;
import com.facebook.drawee.controller.ControllerListener;

import java.util.Random;

public class ShowBigImageFragment extends BaseFragment implements TapListener.OnTapGestureListener {
    String imageUrl;
    /**
     * Read by ImageFitTask as an int dividend; it is not written to saved state, so after
     * re-creation it holds the default 0 until setImage is called again.
     */
    int position;
    ZoomableDraweeView imageView;
    private ZoomableController zoomableController;
    private final String tag2 = "ShowBigImageFragment";
    private static final Random random = new Random();
    Uri imageUri = null;
    /**
     * ImageLoadListener for this fragment; its final-image callback is what schedules
     * ImageFitTask.
     */
    ControllerListener controllerListener = new ImageLoadListener(ShowBigImageFragment.this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public void setImage(String url, int position) {
        imageUrl = url;
        this.position = position;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageUrl", imageUrl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_big_image, container, false);
        // A restored url replaces whatever setImage stored, so the same image loads again after
        // re-creation.
        if (savedInstanceState != null) {
            this.imageUrl = savedInstanceState.getString("imageUrl");
        }
        this.imageView = (ZoomableDraweeView) view.findViewById(R.id.ivImage);
        this.zoomableController = imageView.getZoomableController();
        zoomableController.setMaxScaleFactor(3.0f);
        // Posting defers loading until the view's queue runs the task, which is after this method
        // has returned the view.
        imageView.post(new ImageLoadTask(ShowBigImageFragment.this));

        return view;
    }

    @Override
    public void onDoubleClick(View view, float originX, float originY) {
        float scale = this.zoomableController.getScaleFactor();
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        // Toggle: a scale of exactly 1.0 zooms to 1.5, and any other scale returns to 1.0; for
        // example, 2.0 after a pinch goes back to 1.0.
        float newscale = (scale == 1.0f ? 1.5f : 1f);
        // The tap point is passed twice: once mapped into image coordinates, and once as the
        // original view point.
        this.zoomableController.zoomToPoint(newscale, this.zoomableController.mapViewToImage(new PointF(originX, originY)), new PointF(originX, originY));
        Log.i("test", "---onDoubleClick");
    }

    @Override
    public void onLongClick(View v, float x, float y) {
        Log.i("test", "---onLongClick");

    }


    @Override
    public void onSingleTap(View v, float x, float y) {
        // activity comes from the base fragment, so a single tap closes the whole host activity,
        // not only this fragment.
        activity.finish();
    }
}
