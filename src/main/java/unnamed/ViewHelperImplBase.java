/*
 * configureView has an empty body, so calling it never changes the View.
 */
package unnamed;

import android.view.View;

/**
 * Before API 12: the View is left as it is.
 */
class ViewHelperImplBase implements ViewHelperImpl {
    @Override
    public void configureView(View v) {
    }
}
