/*
 * A RecyclerView subclass that adds no behavior. The one- and two-argument constructors chain to
 * the three-argument one with null attributes and a zero default style.
 */
package com.evderen.viewlibs.rvrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomRecyclerView extends RecyclerView {
    
    public CustomRecyclerView(Context context) {
        this(context, null);
    }
    
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
}
