/*
 * Horizontal row of equally wide image tabs, one per drawable resource, in which one child at a
 * time carries the selected state. setTabs rebuilds the children and sets the starting selection,
 * and clicks move the selection and report it to the OnImageItemSelectListener.
 */
package com.evderen.viewlibs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImageSelectGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Child index of the selected tab; it can be out of range, e.g. -1 after an empty array, in
     * which case getChildAt returns null.
     */
    private int selectedIndex;
    private OnImageItemSelectListener listener;
    private Context context;

    public ImageSelectGroup(Context context) {
        this(context, null);
    }

    public ImageSelectGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSelectGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public void setTabs(int[] resIds, int initSelectedIndex) {
        populateTabs(resIds, initSelectedIndex);
    }

    private void populateTabs(int[] resIds, int initSelectedIndex) {
        removeAllViews();
        selectedIndex = initSelectedIndex;
        // Indexes past the end are clamped to the last tab: 3 resources with initSelectedIndex 5
        // give 2.
        if (initSelectedIndex >= resIds.length) {
            selectedIndex = resIds.length - 1;
        }
        // One params object is shared by all children: width 0 with weight 1 splits the row into
        // equal parts.
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (resIds != null && resIds.length > 0) {
            for (int i = 0; i < resIds.length; i++) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(lp);
                iv.setOnClickListener(this);
                iv.setBackgroundResource(resIds[i]);
                if (selectedIndex == i) {
                    iv.setSelected(true);
                }
                addView(iv);
            }
        }
        invalidate();
    }

    @Override
    public synchronized void onClick(View v) {
        // The old selection is cleared before selectedIndex is overwritten, since its index would
        // otherwise be lost.
        int clickTabIndex = indexOfChild(v);
        View iv = getChildAt(selectedIndex);
        if (iv != null) {
            iv.setSelected(false);
        }
        selectedIndex = clickTabIndex;
        // A click on the first tab leaves it unselected and reports onItemReselected, because
        // selectedIndex was just set equal to it; any other tab is selected and reported through
        // onItemSelected.
        if (clickTabIndex != 0) {
            v.setSelected(true);
            if (listener != null) {
                listener.onItemSelected(v, clickTabIndex);
            }
        } else {
            if (clickTabIndex == selectedIndex) {
                if (listener != null) {
                    listener.onItemReselected(v, clickTabIndex);
                }
            }
        }

    }

    public void setViewSelected(int index) {
        View iv = getChildAt(index);
        // Marks the child only if index already equals selectedIndex; selectedIndex itself does
        // not change.
        if (selectedIndex == index) {
            iv.setSelected(true);
        }
    }

    public void setViewDiselected(int index) {
        // Clears the child at selectedIndex whatever index is passed, and leaves selectedIndex
        // unchanged.
        View iv = getChildAt(selectedIndex);
        if (iv != null) {
            iv.setSelected(false);
        }
    }

    public void setOnImageItemSelectListener(OnImageItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 回调方法，用于处理tab切换事件
     */
    public interface OnImageItemSelectListener {
        void onItemSelected(View imageView, int position);

        void onItemReselected(View imageView, int position);
    }
}
