/*
 * Activity base with one package-private abstract hook, so any concrete subclass must be in the
 * unnamed package to implement createView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Activity base of CompatInflaterFactory: createView gets the first chance to create each
 * inflated view.
 */
public abstract class BaseLayoutInflaterFactory extends Activity {
    abstract View createView(View parent, String name, Context context, AttributeSet attrs);
}
