/*
 * configureView has an empty body, exactly like the base implementation.
 */
package unnamed;

import android.view.View;

/**
 * API 12 and above: the View is left as it is.
 */
class ViewHelperImplHoneycomb implements ViewHelperImpl {
    @Override
    public void configureView(View v) {
    }
}
