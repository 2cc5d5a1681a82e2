/*
 * Keeps only the members the drag callback calls.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SwipeLayout of the swipe-layout library (package com.daimajia.swipe), which no
 * registry here serves. It holds only the members that unnamed.SwipeDragCallback, the first
 * commit's copy of that library's drag callback, calls: the last child is the surface view, the
 * others are the bottom views; the hooks do nothing.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge { Left, Top, Right, Bottom }

    public enum ShowMode { LayDown, PullOut }

    public enum Status { Middle, Open, Close }

    public interface SwipeListener {
        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private DragEdge currentDragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private int dragDistance;
    private List<SwipeListener> swipeListeners = new ArrayList<>();

    public SwipeLayout(Context context) {
        super(context);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public List<View> getBottomViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount() - 1; i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    public View getCurrentBottomView() {
        List<View> views = getBottomViews();
        return views.isEmpty() ? null : views.get(0);
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        // Never gives Middle: a surface moved only part of the way reads as Open, whereas the
        // library gives Middle unless the surface sits at the full drag distance.
        return surface == null || (surface.getLeft() == getPaddingLeft() && surface.getTop() == getPaddingTop()) ? Status.Close : Status.Open;
    }

    /**
     * Empty; the library settles the surface open or closed here.
     */
    public void processHandRelease(float xvel, float yvel, boolean isCloseBeforeDragged) {
    }

    public void dispatchRevealEvent(int surfaceLeft, int surfaceTop, int surfaceRight, int surfaceBottom) {
    }

    public void dispatchSwipeEvent(int surfaceLeft, int surfaceTop, int dx, int dy) {
    }

    public static DragEdge currentDragEdge(SwipeLayout layout) {
        return layout.currentDragEdge;
    }

    public static ShowMode showMode(SwipeLayout layout) {
        return layout.showMode;
    }

    public static int dragDistance(SwipeLayout layout) {
        return layout.dragDistance;
    }

    public static List<SwipeListener> swipeListeners(SwipeLayout layout) {
        return layout.swipeListeners;
    }

    public static Rect computeBottomLayDown(SwipeLayout layout, DragEdge edge) {
        return new Rect(layout.getPaddingLeft(), layout.getPaddingTop(),
                layout.getMeasuredWidth() - layout.getPaddingRight(), layout.getMeasuredHeight() - layout.getPaddingBottom());
    }

    public static void captureChildrenBound(SwipeLayout layout) {
    }
}
