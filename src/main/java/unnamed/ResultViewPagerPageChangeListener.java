/*
 * Keeps the pager screen's stored position and title in step with the visible page. Only page
 * selection does anything; the scroll callbacks are empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.cyderen.ac.ResultViewPagerActivity;

public class ResultViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {
   final ResultViewPagerActivity activity;

   public ResultViewPagerPageChangeListener(ResultViewPagerActivity activity) {
      this.activity = activity;
   }

   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public void onPageSelected(int position) {
      // The position is stored first, because the title refresh reads it back to pick the item
      // whose Name is shown.
      ResultViewPagerActivity.setPosition(this.activity, position);
      ResultViewPagerActivity.refreshTitle(this.activity, ResultViewPagerActivity.getPosition(this.activity), ResultViewPagerActivity.getResultItems(this.activity).get(ResultViewPagerActivity.getPosition(this.activity)).Name);
   }

   public void onPageScrollStateChanged(int state) {
   }
}
