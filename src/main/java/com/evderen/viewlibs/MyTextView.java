/*
 * TextView that picks one of three bundled asset fonts from an integer fontType, read from the XML
 * attribute at construction or set later through setFontType. Each font is loaded from assets once
 * and cached in a static field shared by all instances.
 */
package com.evderen.viewlibs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Function： 在TextView设置字体
 */
public class MyTextView extends TextView {

    private Context context;

    /**
     * These stay null until first use; a failed load leaves the field null, so the next view tries
     * again.
     */
    private static Typeface typefaceFzxbs;
    private static Typeface typefaceNum;
    private static Typeface typefaceSyht;

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
        // Defaults to 0 when the attribute is absent, which leaves the inherited typeface.
        int fontType = a.getInteger(R.styleable.MyTextView_fontType, 0);
        a.recycle();
        setFontTypeFace(fontType);
    }

    private void setFontTypeFace(int fontType) {
        switch (fontType) {
            case 1:// FZXBS
                try {
                    if (typefaceFzxbs == null) {
                        typefaceFzxbs = Typeface.createFromAsset(getContext().getAssets(), "font/FZXBS_TTF.jpg");
                    }
                    setTypeface(typefaceFzxbs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:// 数字
                try {
                    if (typefaceNum == null) {
                        typefaceNum = Typeface.createFromAsset(getContext().getAssets(), "font/NUM_OTF.jpg");
                    }
                    setTypeface(typefaceNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:// 思源黑体
                // Unlike the other cases, a failure here is swallowed without a stack trace.
                try {
                    if (typefaceSyht == null) {
                        typefaceSyht = Typeface.createFromAsset(getContext().getAssets(), "font/SYHT_OTF.jpg");
                    }
                    setTypeface(typefaceSyht);
                } catch (Exception e) {
                    // nothing
                }
                break;
            // Any value other than 1 to 3 changes nothing, so the current typeface stays.
            default:
                break;
        }
    }

    public void setFontType(int fontType) {
        // Values outside 0..3 are ignored; 0 passes but reaches the default branch, so it does not
        // restore the default typeface.
        if (fontType < 0 || fontType > 3) {
            return;
        }
        setFontTypeFace(fontType);
        invalidate();
    }

}
