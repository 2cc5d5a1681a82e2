/*
 * Tries the subclass's createView first. It falls back to the base factory's onCreateView only
 * when that returns null and the device runs Honeycomb (API 11) or later; on older devices a null
 * result is returned unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public abstract class CompatInflaterFactory extends BaseLayoutInflaterFactory {
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = this.createView(parent, name, context, attrs);
        return view == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? super.onCreateView(parent, name, context, attrs) : view;
    }
}
