/*
 * Forwards the gestures a GestureDetector reports to an OnTapGestureListener, along with the view
 * given at construction and the event's coordinates in that view. The detector must be built with
 * this listener and be fed the view's touch events.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the gestures on one view into single-tap, double-tap and long-press calls with the
 * touch point.
 */
public class TapListener extends GestureDetector.SimpleOnGestureListener {
	private final View view;
	private final OnTapGestureListener listener;

	public TapListener(View view, OnTapGestureListener listener) {
		this.view = view;
		this.listener = listener;
	}

	/**
	 * GestureDetector calls this only once it is sure no second tap follows, so a double tap never
	 * also reports a single tap.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		listener.onSingleTap(view, e.getX(), e.getY());
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		listener.onDoubleClick(view, e.getX(), e.getY());
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		listener.onLongClick(view, e.getX(), e.getY());
	}

	public interface OnTapGestureListener {
		void onSingleTap(View view, float x, float y);

		void onDoubleClick(View view, float x, float y);

		void onLongClick(View view, float x, float y);
	}
}
