/*
 * Holds one Matrix that maps the fitted image onto the view. Pinch gestures rescale the matrix
 * about their focus point, one-finger moves translate it, and zoomToPoint sets it outright. After
 * every change, limitTranslation shifts the matrix so the image covers the view or sits centred,
 * and then the view is invalidated. setViewBounds and setImageBounds must be called before any
 * gesture, because clamping and the relative image points are computed from them. getTransform
 * returns the live matrix that callers draw with.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Keeps the zoom and pan transform of one view: pinch zooms between 1 and the maximum scale
 * factor, one finger pans, and the image is kept over the view (centred where it is smaller).
 */
public class ZoomableController implements ScaleGestureDetector.OnScaleGestureListener {
	private final View view;
	private final ScaleGestureDetector scaleDetector;
	private final Matrix transform = new Matrix();
	private final RectF viewBounds = new RectF();
	private final RectF imageBounds = new RectF();
	/**
	 * Scratch array for Matrix.getValues, reused by every call of getScaleFactor.
	 */
	private final float[] values = new float[9];
	private float maxScaleFactor = 2.0f;
	private boolean dragging;
	private float lastX, lastY;

	public ZoomableController(View view) {
		this.view = view;
		this.scaleDetector = new ScaleGestureDetector(view.getContext(), this);
	}

	public void setMaxScaleFactor(float maxScaleFactor) {
		this.maxScaleFactor = maxScaleFactor;
	}

	/**
	 * Reads only the x scale, which also stands for y because the code always scales both axes by
	 * the same factor.
	 */
	public float getScaleFactor() {
		transform.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public Matrix getTransform() {
		return transform;
	}

	/** The view's bounds, in view coordinates. */
	public void setViewBounds(RectF bounds) {
		viewBounds.set(bounds);
	}

	/** The fitted image's bounds at scale 1, in view coordinates. */
	public void setImageBounds(RectF bounds) {
		imageBounds.set(bounds);
	}

	/**
	 * Zooms to scale and moves the image so that imagePoint (relative to the image, 0..1) lies
	 * under viewPoint, as far as the image can stay over the view.
	 */
	public void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint) {
		// With the default maximum of 2, a request of 3 becomes 2 and a request of 0.5 becomes 1.
		scale = Math.max(1f, Math.min(scale, maxScaleFactor));
		float x = imageBounds.left + imagePoint.x * imageBounds.width();
		float y = imageBounds.top + imagePoint.y * imageBounds.height();
		// Example: image bounds from 0 to 100 wide, imagePoint.x of 0.5, scale 2 and viewPoint.x
		// of 40. Then x is 50, the translation is 40 - 100 = -60, and 50 maps to 50*2 - 60 = 40.
		transform.setScale(scale, scale);
		transform.postTranslate(viewPoint.x - x * scale, viewPoint.y - y * scale);
		limitTranslation();
		view.invalidate();
	}

	/** The image point (relative, 0..1) now shown at viewPoint. */
	public PointF mapViewToImage(PointF viewPoint) {
		float[] point = {viewPoint.x, viewPoint.y};
		Matrix inverse = new Matrix();
		// Undoes the current zoom and pan, giving the point as it lies at scale 1; a viewPoint off
		// the image gives values outside 0..1.
		transform.invert(inverse);
		inverse.mapPoints(point);
		return new PointF((point[0] - imageBounds.left) / imageBounds.width(),
				(point[1] - imageBounds.top) / imageBounds.height());
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Every event reaches the scale detector first, so it keeps tracking pointers even on
		// events that also pan.
		scaleDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// dragging was set by the previous event, so the first move after a finger goes down or
		// lifts only records its position. A move from (100,100) to (110,95) shifts the image by
		// (10,-5) before clamping.
		if (action == MotionEvent.ACTION_MOVE && dragging && event.getPointerCount() == 1) {
			transform.postTranslate(event.getX() - lastX, event.getY() - lastY);
			limitTranslation();
			view.invalidate();
		}
		// A pan restarts from the next move after the finger count changes.
		dragging = event.getPointerCount() == 1 && action != MotionEvent.ACTION_UP;
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScaleFactor();
		// The new scale is clamped, then applied relative to the current one. At scale 1.5 with a
		// detector factor of 2, the target 3 is clamped to 2, so postScale multiplies by 2/1.5,
		// about 1.33.
		float newScale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), maxScaleFactor));
		transform.postScale(newScale / scale, newScale / scale, detector.getFocusX(), detector.getFocusY());
		limitTranslation();
		view.invalidate();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/**
	 * Maps the image bounds through the current transform, then appends a shift per axis, so the
	 * shift acts in view coordinates after scaling.
	 */
	private void limitTranslation() {
		RectF bounds = new RectF(imageBounds);
		transform.mapRect(bounds);
		transform.postTranslate(offset(bounds.left, bounds.right, viewBounds.left, viewBounds.right),
				offset(bounds.top, bounds.bottom, viewBounds.top, viewBounds.bottom));
	}

	/**
	 * Returns the shift along one axis. A span that fits is centred: 0..50 within 0..100 gives
	 * (0+100-0-50)/2 = 25. A larger span is pulled back to close a gap: 10..210 gives -10, and
	 * -150..50 gives 50. A span already covering the limits gives 0.
	 */
	private static float offset(float start, float end, float limitStart, float limitEnd) {
		if (end - start <= limitEnd - limitStart) {
			return (limitStart + limitEnd - start - end) / 2;
		}
		if (start > limitStart) {
			return limitStart - start;
		}
		if (end < limitEnd) {
			return limitEnd - end;
		}
		return 0;
	}
}
