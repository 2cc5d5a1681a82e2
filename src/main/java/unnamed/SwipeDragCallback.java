/*
 * A ViewDragHelper callback for a SwipeLayout. It decides which children can be dragged, clamps
 * their positions to the current drag edge, keeps the surface and bottom views in step as they
 * move, and on release reports the velocities. The helper calls tryCaptureView first, then the
 * clamp methods and onViewPositionChanged for each move, and onViewReleased last. wasClosed
 * carries state from capture to release.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

public class SwipeDragCallback extends ViewDragHelper.Callback {

    final SwipeLayout swipeLayout;

    /**
     * This is set on each capture and read on release. It starts true.
     */
    boolean wasClosed = true;

    public SwipeDragCallback(SwipeLayout swipeLayout) {
        super();
        this.swipeLayout = swipeLayout;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // For the surface view with a Left edge, left is held in [paddingLeft, paddingLeft +
        // dragDistance]. With padding 0 and dragDistance 200, a proposed 250 becomes 200 and -10
        // becomes 0. The Right edge mirrors this as [paddingLeft - dragDistance, paddingLeft].
        if (child == swipeLayout.getSurfaceView()) {
            switch (SwipeLayout.currentDragEdge(swipeLayout)) {
                // Vertical edges pin the horizontal position to the left padding.
                case Top:
                case Bottom:
                    left = swipeLayout.getPaddingLeft();
                    break;
                case Left:
                    if (left < swipeLayout.getPaddingLeft()) {
                        left = swipeLayout.getPaddingLeft();
                    } else if (left > swipeLayout.getPaddingLeft() + SwipeLayout.dragDistance(swipeLayout)) {
                        left = swipeLayout.getPaddingLeft() + SwipeLayout.dragDistance(swipeLayout);
                    }
                    break;
                case Right:
                    if (left > swipeLayout.getPaddingLeft()) {
                        left = swipeLayout.getPaddingLeft();
                    } else if (left < swipeLayout.getPaddingLeft() - SwipeLayout.dragDistance(swipeLayout)) {
                        left = swipeLayout.getPaddingLeft() - SwipeLayout.dragDistance(swipeLayout);
                    }
                    break;
            }
        } else if (swipeLayout.getCurrentBottomView() == child) {
            switch (SwipeLayout.currentDragEdge(swipeLayout)) {
                case Top:
                case Bottom:
                    left = swipeLayout.getPaddingLeft();
                    break;
                case Left:
                    if (SwipeLayout.showMode(swipeLayout) == SwipeLayout.ShowMode.PullOut) {
                        if (left > swipeLayout.getPaddingLeft()) {
                            left = swipeLayout.getPaddingLeft();
                        }
                    }
                    break;
                case Right:
                    if (SwipeLayout.showMode(swipeLayout) == SwipeLayout.ShowMode.PullOut) {
                        if (left < swipeLayout.getMeasuredWidth() - SwipeLayout.dragDistance(swipeLayout)) {
                            left = swipeLayout.getMeasuredWidth() - SwipeLayout.dragDistance(swipeLayout);
                        }
                    }
                    break;
            }
        }
        return left;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // For the surface, the Top edge keeps top in [paddingTop, paddingTop + dragDistance] and
        // the Bottom edge keeps it in [paddingTop - dragDistance, paddingTop]. Horizontal edges
        // pin it to paddingTop.
        if (child == swipeLayout.getSurfaceView()) {
            switch (SwipeLayout.currentDragEdge(swipeLayout)) {
                case Top:
                    if (top < swipeLayout.getPaddingTop()) {
                        top = swipeLayout.getPaddingTop();
                    } else if (top > swipeLayout.getPaddingTop() + SwipeLayout.dragDistance(swipeLayout)) {
                        top = swipeLayout.getPaddingTop() + SwipeLayout.dragDistance(swipeLayout);
                    }
                    break;
                case Bottom:
                    if (top < swipeLayout.getPaddingTop() - SwipeLayout.dragDistance(swipeLayout)) {
                        top = swipeLayout.getPaddingTop() - SwipeLayout.dragDistance(swipeLayout);
                    } else if (top > swipeLayout.getPaddingTop()) {
                        top = swipeLayout.getPaddingTop();
                    }
                    break;
                case Left:
                case Right:
                    top = swipeLayout.getPaddingTop();
            }
        } else {
            View surfaceView = swipeLayout.getSurfaceView();
            // With no surface view, its top is treated as 0.
            int surfaceViewTop = surfaceView == null ? 0 : surfaceView.getTop();
            switch (SwipeLayout.currentDragEdge(swipeLayout)) {
                case Top:
                    if (SwipeLayout.showMode(swipeLayout) == SwipeLayout.ShowMode.PullOut) {
                        if (top > swipeLayout.getPaddingTop()) {
                            top = swipeLayout.getPaddingTop();
                        }
                    } else {
                        // Outside PullOut, the bounds are tested on where the surface would land
                        // (its top plus dy), not on the bottom view's proposed top. Inside the
                        // range, the proposed top is returned unchanged.
                        if (surfaceViewTop + dy < swipeLayout.getPaddingTop()) {
                            top = swipeLayout.getPaddingTop();
                        } else if (surfaceViewTop + dy > swipeLayout.getPaddingTop() + SwipeLayout.dragDistance(swipeLayout)) {
                            top = swipeLayout.getPaddingTop() + SwipeLayout.dragDistance(swipeLayout);
                        }
                    }
                    break;
                case Bottom:
                    if (SwipeLayout.showMode(swipeLayout) == SwipeLayout.ShowMode.PullOut) {
                        if (top < swipeLayout.getMeasuredHeight() - SwipeLayout.dragDistance(swipeLayout)) {
                            top = swipeLayout.getMeasuredHeight() - SwipeLayout.dragDistance(swipeLayout);
                        }
                    } else {
                        if (surfaceViewTop + dy >= swipeLayout.getPaddingTop()) {
                            top = swipeLayout.getPaddingTop();
                        } else if (surfaceViewTop + dy <= swipeLayout.getPaddingTop() - SwipeLayout.dragDistance(swipeLayout)) {
                            top = swipeLayout.getPaddingTop() - SwipeLayout.dragDistance(swipeLayout);
                        }
                    }
                    break;
                case Left:
                case Right:
                    top = swipeLayout.getPaddingTop();
                    break;
            }
        }
        return top;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only the surface or one of the bottom views can be captured. Any other child is ignored
        // by the helper.
        boolean result = child == swipeLayout.getSurfaceView() || swipeLayout.getBottomViews().contains(child);
        if (result) {
            // Remember whether the layout was closed when the drag started
            wasClosed = (swipeLayout.getOpenStatus() == SwipeLayout.Status.Close);
        }
        return result;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // The same dragDistance is the range on both axes, whichever edge is active.
        return SwipeLayout.dragDistance(swipeLayout);
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return SwipeLayout.dragDistance(swipeLayout);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // Release handling runs before listeners are told, so listeners see the layout after
        // processHandRelease.
        swipeLayout.processHandRelease(xvel, yvel, wasClosed);

        for (SwipeLayout.SwipeListener func : SwipeLayout.swipeListeners(swipeLayout)) {
            func.onHandRelease(swipeLayout, xvel, yvel);
        }
        swipeLayout.invalidate();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        View surfaceView = swipeLayout.getSurfaceView();
        // With no surface view nothing moves and no reveal or swipe events are dispatched.
        if (surfaceView == null) return;
        View currentBottomView =  swipeLayout.getCurrentBottomView();
        // These bounds are read before this method moves the surface. When a bottom view was
        // dragged, the events below get the surface's bounds from before this move.
        int evLeft = surfaceView.getLeft(), evRight = surfaceView.getRight()
                , evTop = surfaceView.getTop(), evBottom = surfaceView.getBottom();
        if (changedView == surfaceView) {
            // In PullOut the bottom view is moved by the same delta as the surface, on the axis of
            // the drag edge, so the two travel together.
            if (SwipeLayout.showMode(swipeLayout) == SwipeLayout.ShowMode.PullOut && currentBottomView != null) {
                if (SwipeLayout.currentDragEdge(swipeLayout) == SwipeLayout.DragEdge.Left || SwipeLayout.currentDragEdge(swipeLayout) == SwipeLayout.DragEdge.Right)
                    currentBottomView.offsetLeftAndRight(dx);
                else
                    currentBottomView.offsetTopAndBottom(dy);
            }
        } else if (swipeLayout.getBottomViews().contains(changedView)) {
            // When a bottom view is dragged in PullOut, the surface is moved by both dx and dy.
            if (SwipeLayout.showMode(swipeLayout) == SwipeLayout.ShowMode.PullOut) {
                surfaceView.offsetLeftAndRight(dx);
                surfaceView.offsetTopAndBottom(dy);
            } else {
                // Outside PullOut, the bottom view is laid out again at computeBottomLayDown's
                // rectangle, and only the surface moves with the drag.
                Rect rect = SwipeLayout.computeBottomLayDown(swipeLayout, SwipeLayout.currentDragEdge(swipeLayout));
                if (currentBottomView != null) {
                    currentBottomView.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
                // The surface cannot pass its padding origin on the side opposite the edge. With a
                // Left edge, padding 0, left 10 and dx -30, newLeft -20 is clamped to 0.
                int newLeft = surfaceView.getLeft() + dx, newTop = surfaceView.getTop() + dy;
                if (SwipeLayout.currentDragEdge(swipeLayout) == SwipeLayout.DragEdge.Left
                        && newLeft < swipeLayout.getPaddingLeft()) newLeft = swipeLayout.getPaddingLeft();
                else if (SwipeLayout.currentDragEdge(swipeLayout) == SwipeLayout.DragEdge.Right
                        && newLeft > swipeLayout.getPaddingLeft()) newLeft = swipeLayout.getPaddingLeft();
                else if (SwipeLayout.currentDragEdge(swipeLayout) == SwipeLayout.DragEdge.Top
                        && newTop < swipeLayout.getPaddingTop()) newTop = swipeLayout.getPaddingTop();
                else if (SwipeLayout.currentDragEdge(swipeLayout) == SwipeLayout.DragEdge.Bottom
                        && newTop > swipeLayout.getPaddingTop()) newTop = swipeLayout.getPaddingTop();

                // The surface is laid out at the layout's full measured size from the new origin.
                surfaceView.layout(newLeft, newTop, newLeft + swipeLayout.getMeasuredWidth(), newTop + swipeLayout.getMeasuredHeight());
            }
        }
        // Reveal and swipe events go out on every position change, after any relayout above.
        swipeLayout.dispatchRevealEvent(evLeft, evTop, evRight, evBottom);
        swipeLayout.dispatchSwipeEvent(evLeft, evTop, dx, dy);
        swipeLayout.invalidate();
        SwipeLayout.captureChildrenBound(swipeLayout);
    }
}
