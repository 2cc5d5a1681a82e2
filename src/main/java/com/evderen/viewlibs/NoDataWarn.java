/*
 * Adds nothing to TextView; its single two-argument constructor serves inflation from layout XML.
 */
package com.evderen.viewlibs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 无数据提示：列表没有数据或请求失败时，页面用 setText 写上原因并把它设为可见。
 */
public class NoDataWarn extends TextView {

    public NoDataWarn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
