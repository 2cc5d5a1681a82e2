/*
 * Two fields, initialMotionY and beingDragged, hold the drag state. onInterceptTouchEvent decides
 * when a downward pull starts, then onTouchEvent moves the target and feeds progress to the
 * PullRefreshDrawable. All movement goes through setTargetOffsetTop, which shifts the target by a
 * delta and records the result in currentOffsetTop, which onLayout reapplies. A release and a call
 * from code both go through setRefreshing(boolean, boolean), which animates to finalOffset or to 0
 * with a single ValueAnimator. The indicator is an ImageView added as the first child, so it is
 * drawn beneath the content that slides down to reveal it.
 */
package com.evderen.viewlibs.prlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import unnamed.ArcRefreshDrawable;
import unnamed.PullRefreshDrawable;
import unnamed.WaveRefreshDrawable;

/**
 * 下拉刷新布局：包住一个可滚动的 View，它已在顶部时向下拖动，它随手指下移，上方露出刷新图形；
 * 松手时拖过 getFinalOffset() 就停在该位置开始刷新并回调 OnRefreshListener，否则退回原位。
 */
public class PullRefreshLayout extends ViewGroup {

    /**
     * Values for setRefreshStyle.
     */
    public static final int STYLE_ARC = 0;
    public static final int STYLE_WAVE = 1;

    /**
     * The content moves half as far as the finger.
     */
    private static final float DRAG_RATE = .5f;
    /**
     * At density 3 this is 192 px. It is both the resting offset while refreshing and the release
     * threshold for dragDistance.
     */
    private static final int FINAL_OFFSET_DP = 64;
    /**
     * Milliseconds for every slide of the content.
     */
    private static final int ANIMATE_DURATION = 300;

    /**
     * The first child that is not the indicator, found lazily by ensureTarget.
     */
    private View target;
    private ImageView refreshView;
    private PullRefreshDrawable refreshDrawable;
    /**
     * Both drawables read four colours.
     */
    private int[] colorSchemeColors = {Color.rgb(0xD3, 0x2F, 0x2F), Color.rgb(0xF5, 0x7C, 0x00),
            Color.rgb(0x38, 0x8E, 0x3C), Color.rgb(0x19, 0x76, 0xD2)};
    private int touchSlop;
    private int finalOffset;
    /**
     * Distance of the target's top below the padding; 0 at rest.
     */
    private int currentOffsetTop;
    /**
     * Finger Y at ACTION_DOWN; every drag distance is measured from it.
     */
    private float initialMotionY;
    private boolean beingDragged;
    private boolean refreshing;
    private OnRefreshListener listener;
    /**
     * At most one animation runs; a new one replaces the old.
     */
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        finalOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FINAL_OFFSET_DP, getResources().getDisplayMetrics());
        refreshView = new ImageView(context);
        // GONE until a pull or a refresh shows it.
        refreshView.setVisibility(View.GONE);
        addView(refreshView);
        setRefreshStyle(STYLE_ARC);
    }

    /**
     * STYLE_WAVE draws a wave, any other value the arc.
     */
    public void setRefreshStyle(int type) {
        if (type == STYLE_WAVE) {
            refreshDrawable = new WaveRefreshDrawable(getContext(), this);
        } else {
            refreshDrawable = new ArcRefreshDrawable(getContext(), this);
        }
        refreshDrawable.setColorScheme(colorSchemeColors);
        refreshView.setImageDrawable(refreshDrawable);
    }

    public void setColorSchemeColors(int... colors) {
        // Stored so that a later setRefreshStyle gives the new drawable these colours.
        colorSchemeColors = colors;
        refreshDrawable.setColorScheme(colors);
    }

    public int getFinalOffset() {
        return finalOffset;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Set from code, the indicator moves in or out but onRefresh is not called.
     */
    public void setRefreshing(boolean refreshing) {
        // Acts only on a change, so repeated calls do not restart the animation.
        if (this.refreshing != refreshing) {
            setRefreshing(refreshing, false);
        }
    }

    /**
     * notify is true only for a user release, so only a pull calls onRefresh.
     */
    private void setRefreshing(boolean refreshing, boolean notify) {
        this.refreshing = refreshing;
        ensureTarget();
        if (refreshing) {
            refreshView.setVisibility(View.VISIBLE);
            animateOffsetTo(finalOffset, notify);
        } else {
            // The drawable stops before the content slides back.
            refreshDrawable.stop();
            animateOffsetTo(0, false);
        }
    }

    private void animateOffsetTo(int offset, final boolean notify) {
        // Listeners are removed before cancel because cancel fires onAnimationEnd, which could
        // hide the indicator or call onRefresh for the old animation.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // Starts from the current offset, so an interrupted slide continues from where the content
        // is.
        animator = ValueAnimator.ofInt(currentOffsetTop, offset);
        animator.setDuration(ANIMATE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Converts the animated absolute offset to a delta. For example, current 100 and
                // animated 120 move the target by 20.
                setTargetOffsetTop((Integer) animation.getAnimatedValue() - currentOffsetTop);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // refreshing is read when the animation ends, not when it starts.
                if (!refreshing) {
                    refreshView.setVisibility(View.GONE);
                    return;
                }
                refreshDrawable.start();
                if (notify && listener != null) {
                    listener.onRefresh();
                }
            }
        });
        animator.start();
    }

    private void setTargetOffsetTop(int offset) {
        target.offsetTopAndBottom(offset);
        // The drawable receives the delta, not the total offset.
        refreshDrawable.onPull(offset);
        // Recomputed from the real position, so deltas never accumulate rounding errors.
        currentOffsetTop = target.getTop() - getPaddingTop();
    }

    private void ensureTarget() {
        // The loop stops once target is set, and the choice is kept from then on.
        for (int i = 0; target == null && i < getChildCount(); i++) {
            if (getChildAt(i) != refreshView) {
                target = getChildAt(i);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // canScrollVertically(-1) is true when the content can still scroll up, so a pull starts
        // only at the top and never during a refresh.
        if (!isEnabled() || refreshing || target == null || target.canScrollVertically(-1)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the touch slop starts a drag; upward moves never do.
                if (ev.getY() - initialMotionY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events before the drag starts get the default ViewGroup handling.
        if (!beingDragged) {
            return super.onTouchEvent(ev);
        }
        float dragDistance = (ev.getY() - initialMotionY) * DRAG_RATE;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // With finalOffset 192 px, a finger 200 px down gives dragDistance 100, so percent is
            // about 0.52 and extra is 0, giving an offset of 100.
            float percent = Math.max(0f, Math.min(1f, dragDistance / finalOffset));
            // Past the final offset the content follows at half speed, at most one more offset.
            float extra = Math.min(Math.max(0f, dragDistance - finalOffset) / 2, finalOffset);
            refreshView.setVisibility(View.VISIBLE);
            refreshDrawable.setColorProgress(percent);
            // A finger 500 px down gives dragDistance 250, so percent is 1 and extra is 29, giving
            // an offset of 221. The maximum is 384, reached at dragDistance 576.
            setTargetOffsetTop((int) (finalOffset * percent + extra) - currentOffsetTop);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            beingDragged = false;
            // Refresh needs the finger more than twice finalOffset down (over 384 px at 192);
            // ACTION_CANCEL always slides back.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && dragDistance > finalOffset) {
                setRefreshing(true, true);
            } else {
                setRefreshing(false, false);
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        // Both children get the padded size exactly; the target is moved, not resized, during a
        // pull.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        if (target != null) {
            target.measure(width, height);
        }
        refreshView.measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (target != null) {
            // The current offset is reapplied, so a relayout during a pull or a refresh keeps the
            // content where it was.
            target.layout(left, top + currentOffsetTop, right, bottom + currentOffsetTop);
        }
        // The indicator stays fixed at the top; only the target moves.
        refreshView.layout(left, top, right, bottom);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
