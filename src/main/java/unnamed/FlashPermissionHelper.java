/*
 * Manages the splash screen's request for storage-write and phone-state permissions.
 * requestPermissions starts the splash timer at once, shows a rationale, or asks the system with
 * request code 0. handlePermissionResult acts only on that same code 0. The rationale path goes
 * through WeakPermissionCallback, which either asks again or gives up.
 */
package unnamed;

import android.os.Build;

import com.cyderen.ac.FlashActivity;

import java.lang.ref.WeakReference;

public final class FlashPermissionHelper {
   private static final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

   /**
    * The checks run in order: both permissions already held wins, then the rationale check, then
    * the plain request.
    */
   public static void requestPermissions(FlashActivity activity) {
      if(PermissionUtils.hasSelfPermissions(activity, permissions)) {
         activity.startSplashTimer();
      } else if(PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
         activity.showStoragePermissionRationale(new FlashPermissionHelper.WeakPermissionCallback(activity));
      } else {
         PermissionRequester.requestPermissions(activity, permissions, 0);
      }

   }

   public static void handlePermissionResult(FlashActivity activity, int requestCode, int[] grantResults) {
      switch(requestCode) {
      case 0:
         // The grant results are read only when the app targets API 23 or later, or already holds
         // both permissions. Otherwise onPermissionGranted runs directly.
         if(PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(activity, permissions)) {
            if(PermissionUtils.verifyPermissions(grantResults)) {
               activity.startSplashTimer();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
               activity.onPermissionDenied();
            } else {
               activity.onPermissionGranted();
            }
         } else {
            activity.onPermissionGranted();
         }
      default:
      }
   }

   /**
    * Holds the activity through a weak reference, so a pending rationale prompt does not keep a
    * finished activity reachable. Both actions do nothing once the activity has been collected.
    */
   static final class WeakPermissionCallback implements PermissionCallback {
      private final WeakReference<FlashActivity> activityRef;

      private WeakPermissionCallback(FlashActivity activity) {
         this.activityRef = new WeakReference(activity);
      }

      @Override
      public void proceed() {
         FlashActivity activity = this.activityRef.get();
         if(activity != null) {
            // Uses request code 0 so the answer arrives in handlePermissionResult's case 0.
            PermissionRequester.requestPermissions(activity, FlashPermissionHelper.permissions, 0);
         }

      }

      @Override
      public void cancel() {
         FlashActivity activity = this.activityRef.get();
         if(activity != null) {
            activity.onPermissionGranted();
         }

      }
   }
}
