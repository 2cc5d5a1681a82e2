/*
 * Keeps the home banner's shared page counter in step with the pager. Each selected page index is
 * written into it, so the next message from HomeAutoScrollTask carries the page the user swiped
 * to. The scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.cyderen.fragment.HomeFragment;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    public HomePageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        HomeFragment.getRefreshCount(fragment).getAndSet(position);
    }
}
