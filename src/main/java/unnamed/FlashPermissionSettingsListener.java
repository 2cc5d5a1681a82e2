/*
 * Dialog button listener on the splash screen that sends the user to this app's system settings
 * page.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cyderen.ac.FlashActivity;

public class FlashPermissionSettingsListener implements DialogInterface.OnClickListener {
   final FlashActivity activity;

   public FlashPermissionSettingsListener(FlashActivity activity) {
      this.activity = activity;
   }

   /**
    * Opens this app's page in the system settings, where the permissions can be granted, and
    * closes the splash: the next launch checks them again.
    */
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // The package: scheme with the package name picks this app's details page.
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + this.activity.getPackageName()));
      this.activity.startActivity(intent);
      // Finishing removes the splash from the back stack behind the settings page.
      this.activity.finish();
   }
}
