package unnamed;

import android.support.v4.view.PagerAdapter;

/**
 * The project's name for the support library's PagerAdapter.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
