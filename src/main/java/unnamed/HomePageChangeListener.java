package unnamed;

import android.support.v4.view.ViewPager;

import com.cyderen.fragment.HomeFragment;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    public HomePageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Moves the shared counter to the page the user swiped to, so auto-scroll continues from
        // there.
        HomeFragment.getRefreshCount(fragment).getAndSet(arg0);
    }
}
