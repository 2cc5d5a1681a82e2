/*
 * Title bar built from an inflated layout with left and right icons, left, middle and right texts,
 * and a bottom line. Each setter first calls initViews, which inflates the layout once and then
 * sets every text and icon to invisible and the bottom line to visible. The setter then shows only
 * the parts it configures. Getters expose the inner views for further changes, and the bar
 * consumes all touches that reach it.
 */
package com.evderen.viewlibs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBarTheme extends RelativeLayout {

    private Context context;

    private View rootView;

    private TextView leftText, middleText, rightText;
    private ImageView rightIcon, leftIcon;
    private FrameLayout bottomLine;

    public TitleBarTheme(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // context is stored before initViews because the inflater is created from it.
        this.context = context;
        initViews();
    }

    public TitleBarTheme(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarTheme(Context context) {
        this(context, null);
    }

    private void initViews() {
        // rootView is set by bindViews, so later calls skip inflating and only reset visibilities.
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With attachToRoot true, inflate returns this view, so bindViews searches the whole
            // bar.
            View view = inflater.inflate(R.layout.view_titlebar_theme, this, true);
            bindViews(view);
        }
        // Everything below runs on every call, so changes made earlier through the getters, such
        // as showing the middle title, are undone by the next setter.
        middleText.getPaint().setFakeBoldText(true);
        leftText.setVisibility(View.INVISIBLE);
        middleText.setVisibility(View.INVISIBLE);
        rightText.setVisibility(View.INVISIBLE);
        rightIcon.setVisibility(View.INVISIBLE);
        leftIcon.setVisibility(View.INVISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
    }

    private void bindViews(View view) {
        rootView = view.findViewById(R.id.title_bar_theme);
        leftText = (TextView) view.findViewById(R.id.title_bar_left_text);
        middleText = (TextView) view.findViewById(R.id.title_bar_middle_text);
        rightText = (TextView) view.findViewById(R.id.title_bar_right_text);
        rightIcon = (ImageView) view.findViewById(R.id.title_bar_right_icon);
        leftIcon = (ImageView) view.findViewById(R.id.title_bar_left_icon);
        bottomLine = (FrameLayout) view.findViewById(R.id.bottom_line);
    }

    /**
     * Shows only the left icon; anything a previous setter showed is hidden again by initViews.
     */
    public void setLeftIcon(int resId, OnClickListener listener) {
        initViews();
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(resId);
        leftIcon.setOnClickListener(listener);
    }

    /**
     * listenerLeft goes to the left icon, which is made visible without setting an image.
     */
    public void setBackgroundAndRightIcon(OnClickListener listenerLeft,
                                          int resBackgroundId,
                                          int resIconId,
                                          OnClickListener listenerRight) {
        initViews();
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setOnClickListener(listenerLeft);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resIconId);
        rightIcon.setOnClickListener(listenerRight);
        // resBackgroundId is a resource id for the bar's root layout, not a color value.
        rootView.setBackgroundResource(resBackgroundId);
    }

    public void setLeftIconTitleAndRightIcon(int resIconLeftId,
                                             OnClickListener listenerLeft,
                                             String title,
                                             int resIconRightId,
                                             OnClickListener listenerRight) {
        initViews();
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(resIconLeftId);
        leftIcon.setOnClickListener(listenerLeft);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resIconRightId);
        rightIcon.setOnClickListener(listenerRight);
        // The middle title becomes visible only here; the other setters leave it hidden.
        middleText.setVisibility(View.VISIBLE);
        middleText.setText(title);
    }

    public void setLeftAndRightIcons(int resIconLeftId,
                                     OnClickListener listenerLeft,
                                     int resIconRightId,
                                     OnClickListener listenerRight) {
        initViews();
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(resIconLeftId);
        leftIcon.setOnClickListener(listenerLeft);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resIconRightId);
        rightIcon.setOnClickListener(listenerRight);
    }

    public View getViewRootThemeOne() {
        return rootView;
    }

    public TextView getTvThemeLeftText() {
        return leftText;
    }

    public TextView getTvThemeMiddleTitle() {
        return middleText;
    }

    public TextView getTvThemeRightText() {
        return rightText;
    }

    public ImageView getIvRightIcon() {
        return rightIcon;
    }

    public void setRootBackgroundColor(int color) {
        // The argument goes to setBackgroundResource, so it must be a resource id, not a color
        // value.
        rootView.setBackgroundResource(color);
    }

    public void setMiddleTitleTextColor(int color) {
        // color is a color resource id, resolved to a ColorStateList so state-dependent colors are
        // kept.
        ColorStateList csl = getResources().getColorStateList(color);
        middleText.setTextColor(csl);
    }

    public void setRightImageVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming every touch keeps it from passing to views behind the bar; clickable icons
        // still get their clicks, since children receive touches before this method runs.
        return true;
    }
}
