/*
 * Static helper that forwards configureView to an implementation chosen once, in the static
 * initializer, by SDK level.
 */
package unnamed;

import android.os.Build;
import android.view.View;

/**
 * View工具类
 */
public final class ViewHelper {

    /**
     * 交由当前系统版本对应的实现处理该View
     *
     * @param v 要处理的 View 实例
     */
    public static void configureView(View v) {
        delegate.configureView(v);
    }

    private static ViewHelperImpl delegate;

    static {
        // Levels from HONEYCOMB_MR1 upward get the Honeycomb implementation; older levels get the
        // base one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            delegate = new ViewHelperImplHoneycomb();
        } else {
            delegate = new ViewHelperImplBase();
        }
    }
}
