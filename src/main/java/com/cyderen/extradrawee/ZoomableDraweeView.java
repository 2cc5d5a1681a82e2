/*
 * A Fresco drawee that draws through a ZoomableController's matrix. onDraw applies the
 * controller's transform around the normal drawing, and touch events go to the controller after an
 * optional tap detector. updateBounds gives the controller the image and view rectangles. It runs
 * after every layout and whenever the attached Drawee controller delivers its final image.
 * setController moves the single BoundsListener from the old Drawee controller to the new one, so
 * only the current load updates the bounds.
 */
package com.cyderen.extradrawee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.GenericDraweeView;

import unnamed.ZoomableController;

/**
 * Drawee view whose image fits the view and can be zoomed and panned through its
 * ZoomableController; taps go to the listener set with setTapListener.
 */
public class ZoomableDraweeView extends GenericDraweeView {
	/**
	 * Both rectangles are reused and refilled on every updateBounds call.
	 */
	private final RectF imageBounds = new RectF();
	private final RectF viewBounds = new RectF();
	private final ZoomableController mZoomableController;
	/**
	 * Null until setTapListener is called. After that it sees every touch event but never decides
	 * the return value.
	 */
	private GestureDetector tapDetector;
	private final BoundsListener boundsListener = new BoundsListener();

	public ZoomableDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FIT_CENTER makes the actual image bounds the centred, fitted rectangle that the
		// controller works from.
		getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		mZoomableController = new ZoomableController(this);
	}

	public ZoomableController getZoomableController() {
		return mZoomableController;
	}

	public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
		tapDetector = new GestureDetector(getContext(), listener);
	}

	/**
	 * Listens on the new controller so the zoom bounds follow the image once it arrives.
	 */
	@Override
	public void setController(DraweeController controller) {
		// Only an AbstractDraweeController takes listeners; other controllers give no bounds
		// updates when their image loads.
		if (getController() instanceof AbstractDraweeController) {
			((AbstractDraweeController) getController()).removeControllerListener(boundsListener);
		}
		if (controller instanceof AbstractDraweeController) {
			((AbstractDraweeController) controller).addControllerListener(boundsListener);
		}
		super.setController(controller);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restoreToCount keep the zoom matrix from affecting anything drawn after this
		// view.
		int saveCount = canvas.save();
		canvas.concat(mZoomableController.getTransform());
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (tapDetector != null) {
			tapDetector.onTouchEvent(event);
		}
		// The controller alone decides whether the event is consumed.
		return mZoomableController.onTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Rerun after layout because the view size, and with it the fitted image rectangle, may
		// have changed.
		updateBounds();
	}

	private void updateBounds() {
		getHierarchy().getActualImageBounds(imageBounds);
		viewBounds.set(0, 0, getWidth(), getHeight());
		mZoomableController.setImageBounds(imageBounds);
		mZoomableController.setViewBounds(viewBounds);
	}

	class BoundsListener extends BaseControllerListener<Object> {
		@Override
		public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
			updateBounds();
		}
	}
}
