/*
 * Moves from the splash screen to MainActivity and finishes the splash. It does nothing when the
 * activity's jumped flag is already set, so only a run made while the flag is clear performs the
 * jump.
 */
package unnamed;

import android.content.Intent;

import com.cyderen.ac.FlashActivity;
import com.cyderen.ac.MainActivity;

public class FlashJumpToMainRunnable implements Runnable {
   final FlashActivity activity;

   public FlashJumpToMainRunnable(FlashActivity activity) {
      this.activity = activity;
   }

   public void run() {
      if(!FlashActivity.getJumped(this.activity)) {
         Intent intent = new Intent(this.activity, MainActivity.class);
         this.activity.startActivity(intent);
         this.activity.finish();
      }
   }
}
