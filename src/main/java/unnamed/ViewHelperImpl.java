/*
 * Declares the single step a version-specific helper applies to a View.
 */
package unnamed;

import android.view.View;

/**
 * What ViewHelper hands a View to, one implementation per system version.
 */
interface ViewHelperImpl {
    void configureView(View v);
}
