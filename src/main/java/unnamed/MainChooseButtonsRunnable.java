/*
 * Sizes the two region choice buttons to one tab's share of the screen width and to the bottom
 * bar's height. It then attaches ChooseClickListener with index 0 to the china button and index 1
 * to the hongkong button.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

import com.cyderen.ac.MainActivity;

public class MainChooseButtonsRunnable implements Runnable {
   final MainActivity activity;

   public MainChooseButtonsRunnable(MainActivity activity) {
      this.activity = activity;
   }

   public void run() {
      // This is integer division, so 1080 pixels over 4 tabs gives 270 and any remainder is
      // dropped.
      int width = ((WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / MainActivity.getTabCount(this.activity);
      // getHeight returns 0 until the bar has been laid out, so the result depends on when this
      // runs.
      int height = this.activity.tabBottomNev.getHeight();
      this.activity.main_choos_hongkong.setWidth(width);
      this.activity.main_choos_hongkong.setHeight(height);
      this.activity.main_choos_china.setWidth(width);
      this.activity.main_choos_china.setHeight(height);
      this.activity.main_choos_china.setOnClickListener(this.activity.new ChooseClickListener(0));
      this.activity.main_choos_hongkong.setOnClickListener(this.activity.new ChooseClickListener(1));
   }
}
