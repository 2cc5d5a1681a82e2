/*
 * Full-size overlay that runs a loading animation on an image and hides an error text view. It
 * starts hidden and is toggled by show and hide. The image position comes from top and left
 * offsets kept in dp and applied as padding. A shaded flag decides whether the overlay swallows
 * touches and, through setShaded, whether its background is tinted.
 */
package com.evderen.viewlibs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingView extends RelativeLayout {

    private View rootView;
    private ImageView imageView;
    private TextView errorInfoView;

    private Animation loadingAnimation;

    private float imageViewOffsetTop;
    private float imageViewOffsetLeft;

    private static final int requestDataFailedHint = R.string.request_data_false_refresh;

    private boolean shaded = true;

    public LoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // When the attributes are absent, both offsets default to 0 and shading defaults to true.
        // getDimension gives pixels; the offsets are kept in dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        imageViewOffsetTop = a.getDimension(R.styleable.LoadingView_lvImagesOffsetTop, 0) / getResources().getDisplayMetrics().density;
        imageViewOffsetLeft = a.getDimension(R.styleable.LoadingView_lvImageOffsetLeft, 0) / getResources().getDisplayMetrics().density;
        shaded = a.getBoolean(R.styleable.LoadingView_lvIsShaded, true);

        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the inflated layout a child of this view, so the findViewById
        // calls below find its views.
        inflater.inflate(R.layout.view_loading, this, true);

        rootView = findViewById(R.id.rootView);
        imageView = (ImageView) findViewById(R.id.ivLoading);
        errorInfoView = (TextView) findViewById(R.id.tvErrorInfo);

        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading);
        // Converts the dp offsets back to pixels and truncates them; with density 2, a 24px
        // attribute is kept as 12dp and becomes 24px of padding.
        imageView.setPadding(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageViewOffsetLeft, getResources().getDisplayMetrics()),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageViewOffsetTop, getResources().getDisplayMetrics()),
                0,
                0
        );

        setVisibility(View.GONE);
    }

    public void show() {
        if (loadingAnimation != null) {
            // reset rewinds the animation so each show starts it from the beginning, even after an
            // earlier run.
            loadingAnimation.reset();
            imageView.startAnimation(loadingAnimation);
        }
        imageView.setVisibility(View.VISIBLE);
        // show always returns to the loading state: image visible, error text gone.
        errorInfoView.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
        if (loadingAnimation != null) {
            // clearAnimation stops the image's animation so nothing keeps running while the
            // overlay is hidden.
            imageView.clearAnimation();
        }
    }

    public float getImageViewOffsetTop() {
        return imageViewOffsetTop;
    }

    /**
     * The value is in dp; both paddings are set again because setPadding replaces all four edges,
     * and right and bottom go back to 0.
     */
    public void setImageViewOffsetTop(float imageViewOffsetTop) {
        this.imageViewOffsetTop = imageViewOffsetTop;
        imageView.setPadding(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageViewOffsetLeft, getResources().getDisplayMetrics()),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageViewOffsetTop, getResources().getDisplayMetrics()),
                0,
                0
        );

        invalidate();
    }

    public float getImageViewOffsetLeft() {
        return imageViewOffsetLeft;
    }

    /**
     * Same as setImageViewOffsetTop, but for the left offset, also in dp.
     */
    public void setImageViewOffsetLeft(float imageViewOffsetLeft) {
        this.imageViewOffsetLeft = imageViewOffsetLeft;
        imageView.setPadding(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageViewOffsetLeft, getResources().getDisplayMetrics()),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageViewOffsetTop, getResources().getDisplayMetrics()),
                0,
                0
        );
        invalidate();
    }

    public void setShaded(boolean shaded) {
        this.shaded = shaded;
        if (shaded) {
            // 0x1E000000 is black with a low alpha in ARGB, giving a light translucent shade.
            setBackgroundColor(0x1E000000);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While shaded, every touch that reaches the overlay is consumed so views underneath don't
        // receive it; otherwise RelativeLayout's default handling applies.
        if (shaded) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Colors the inflated root child, which is drawn over the background that setShaded sets on
     * this view.
     */
    public void setOverlayColor(int color) {
        rootView.setBackgroundColor(color);
    }

}
