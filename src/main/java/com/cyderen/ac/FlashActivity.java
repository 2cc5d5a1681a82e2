/*
 * Runs the launch splash. It records a start event with the analytics agent and hands permission
 * requests to FlashPermissionHelper. When startSplashTimer is called, it fetches the splash
 * pictures and schedules jumpRunnable three seconds later. If the server returns a background
 * image, the ad view replaces the default picture and becomes clickable, and a click cancels the
 * scheduled jump and opens MainActivity with the ad link instead. Permission results pass from
 * onRequestPermissionsResult to the helper, and the public methods here show either a rationale
 * dialog or a dialog leading to system settings.
 */
package com.cyderen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyderen.R;
import com.cyderen.model.PicResult;

import unnamed.AdImageTarget;
import unnamed.AnalyticsAgent;
import unnamed.ApiRequests;
import unnamed.FlashBackKeyListener;
import unnamed.FlashExitDialogListener;
import unnamed.FlashJumpToMainRunnable;
import unnamed.FlashPermissionHelper;
import unnamed.FlashPermissionDenyListener;
import unnamed.FlashPermissionRequestListener;
import unnamed.FlashPermissionSettingsListener;
import unnamed.PermissionCallback;
import unnamed.ResponseStatus;

public class FlashActivity extends BaseNetActivity {
    @Bind(R.id.ivFlash)
    ImageView ivFlash;
    @Bind(R.id.iv_guanggao)
    ImageView iv_guanggao;

    AlertDialog permissionDialog;
    /**
     * Read from outside only through getJumped. This class itself only ever writes false to it.
     */
    private boolean jumped = false;
    /**
     * A single instance is kept so the Runnable posted in startSplashTimer is the same one
     * AdClickListener removes.
     */
    private Runnable jumpRunnable = new FlashJumpToMainRunnable(this);

    public static boolean getJumped(FlashActivity flashActivity) {
        return flashActivity.jumped;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        ButterKnife.bind(this);
        AnalyticsAgent.onEvent(this, getResources().getString(R.string.BaiduMobstatEventID), "启动", 1);

        FlashPermissionHelper.requestPermissions(this);
    }

    private void requestFlashInfo() {
        trackCall(ApiRequests.getFlashPics(appContext, FlashActivity.class));
    }

    public void startSplashTimer() {
        requestFlashInfo();//请求网络，如果网络没有广告，展示默认
        // The jump is posted on ivFlash's queue and fires after 3000 ms whatever the picture
        // request returns, unless an ad click removes it first.
        ivFlash.postDelayed(jumpRunnable, 3000);//延时3秒，发送跳转统一转移到runnable处理
    }

    public void showStoragePermissionRationale(PermissionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both buttons receive the callback, so the listener classes decide how the permission
        // flow continues. The dialog is shown at once.
        builder.setMessage(R.string.permission_storage_phone_rationale)
                .setPositiveButton(R.string.allow, new FlashPermissionRequestListener(this, callback))
                .setNegativeButton(R.string.deny, new FlashPermissionDenyListener(this, callback)).show();
    }

    public void onPermissionGranted() {
        showPermissionDeniedDialog();
    }

    public void onPermissionDenied() {
        showPermissionDeniedDialog();
    }

    /***
     * 显示若无权限，则前往设置界面的dialog
     */
    private void showPermissionDeniedDialog() {
        // A new dialog is built on every call and replaces the previous one in permissionDialog.
        permissionDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.permission_storage_phone_denied)
                .setPositiveButton(R.string.setting, new FlashPermissionSettingsListener(this))
                .setNegativeButton(R.string.cancel, new FlashExitDialogListener(this)).create();
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
            // Outside touches no longer cancel it, and key events go to FlashBackKeyListener, so
            // the user has to choose settings or cancel.
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.setOnKeyListener(new FlashBackKeyListener(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requestCode and grantResults reach the helper; the permission names are not passed
        // on.
        FlashPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String statusInfo, Object result,
                                 Object tag) {
        if ("http://api.auction.example/app/flash_phone".equals(url)) {
            PicResult picResult = (PicResult) result;
            // A null result leaves both images as the layout set them.
            if (picResult != null) {
                String img_back = picResult.img_back;
                String ad_url = picResult.url;
                // A null or empty img_back shows the default ivFlash and hides the ad view.
                if (!TextUtils.isEmpty(img_back)) {
                    showAdImage(img_back, ad_url);
                } else {
                    ivFlash.setVisibility(View.VISIBLE);
                    iv_guanggao.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Failures are ignored: the default image stays and any scheduled jump still runs.
     */
    @Override
    public void onRequestFailure(String url, ResponseStatus status, String statusInfo, Object result,
                                 Object tag) {

    }

    /**
     * 展示广告图片
     *
     * @param imgUrl
     * @param ad_url
     */
    private void showAdImage(String imgUrl, String ad_url) {
        //加载广告图片
        Glide.with(appContext).load(imgUrl).asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new AdImageTarget(iv_guanggao));
        // Visibility switches at once, before Glide has delivered the bitmap to AdImageTarget.
        iv_guanggao.setVisibility(View.VISIBLE);
        ivFlash.setVisibility(View.GONE);
        // ad_url may be null or empty here; the listener then ignores clicks.
        iv_guanggao.setOnClickListener(new AdClickListener(ad_url));
    }

    /**
     * 点击广告，若有广告url，则收回Callback，跳转至MainActivity
     */
    class AdClickListener implements View.OnClickListener {
        String ad_url;

        public AdClickListener(String ad_url) {
            this.ad_url = ad_url;
        }

        @Override
        public void onClick(View v) {
            // Without a link, a click does nothing and the timed jump still happens.
            if (ad_url == null || ad_url.equals("")) return;
            jumped = false;
            // The callback is removed before MainActivity starts, so jumpRunnable cannot run after
            // this activity has moved on.
            ivFlash.removeCallbacks(jumpRunnable);
            Intent intent = new Intent(FlashActivity.this, MainActivity.class);
            intent.putExtra("isAd", true);
            intent.putExtra("adLink", ad_url);
            startActivity(intent);
            // finish takes the splash off the back stack, so back from MainActivity does not
            // return to it.
            finish();
        }
    }
}
