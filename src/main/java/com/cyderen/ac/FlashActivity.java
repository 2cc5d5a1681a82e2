package com.cyderen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyderen.R;
import com.cyderen.model.PicResult;

import unnamed.AdImageTarget;
import unnamed.ApiRequests;
import unnamed.FlashBackKeyListener;
import unnamed.FlashExitDialogListener;
import unnamed.FlashJumpToMainRunnable;
import unnamed.FlashPermissionHelper;
import unnamed.FlashPermissionProceedListener;
import unnamed.FlashPermissionRequestListener;
import unnamed.FlashPermissionSettingsListener;
import unnamed.ResponseStatus;
import unnamed.asu;
import unnamed.kv;
import unnamed.tz;
import unnamed.xv;
import unnamed.zd;

public class FlashActivity extends BaseNetActivity {
    @Bind(R.id.ivFlash)
    ImageView ivFlash;
    @Bind(R.id.iv_guanggao)
    ImageView iv_guanggao;

    kv permissionDialog;
    private boolean jumped = false;
    private Runnable jumpRunnable = new FlashJumpToMainRunnable(this);

    public static boolean getJumped(FlashActivity flashActivity) {
        return flashActivity.jumped;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        ButterKnife.bind(this);
        tz.a(this, getResources().getString(R.string.BaiduMobstatEventID), "启动", 1);

        FlashPermissionHelper.startWithCheck(this);
    }

    private void requestFlashInfo() {
        sendRequest(ApiRequests.getFlashImage(appContext, FlashActivity.class));
    }

    public void startSplashTimer() {
        requestFlashInfo();//请求网络，如果网络没有广告，展示默认
        ivFlash.postDelayed(jumpRunnable, 3000);//延时3秒，发送跳转统一转移到runnable处理
    }

    public void showStoragePermissionRationale(asu callback) {
        kv.a builder = new kv.a(this);
        builder.a(R.string.permission_storage_phone_rationale)
                .a(R.string.allow, new FlashPermissionRequestListener(this, callback))
                .b(R.string.deny, new FlashPermissionProceedListener(this, callback)).c();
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
        permissionDialog = new kv.a(this)
                .a(R.string.permission_storage_phone_denied)
                .a(R.string.setting, new FlashPermissionSettingsListener(this))
                .b(R.string.cancel, new FlashExitDialogListener(this)).b();
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.setOnKeyListener(new FlashBackKeyListener(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FlashPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String statusInfo, Object tag,
                                 Object result) {
        if ("http://server.example/app/flash_phone".equals(url)) {
            PicResult picBean1 = (PicResult) result;
            if (picBean1 != null) {
                String img_back = picBean1.img_back;
                String ad_url = picBean1.url;
                if (!TextUtils.isEmpty(img_back)) {
                    showAdImage(img_back, ad_url);
                } else {
                    ivFlash.setVisibility(View.VISIBLE);
                    iv_guanggao.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRequestFailure(String url, ResponseStatus status, String statusInfo, Object tag,
                                 Object result) {

    }

    /**
     * 展示广告图片
     *
     * @param imgUrl
     * @param ad_url
     */
    private void showAdImage(String imgUrl, String ad_url) {
        //加载广告图片
        xv.b(appContext).a(imgUrl).h()
                .a()
                .a(zd.SOURCE)
                .a(new AdImageTarget(iv_guanggao));
        iv_guanggao.setVisibility(View.VISIBLE);
        ivFlash.setVisibility(View.GONE);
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
            if (ad_url == null || ad_url.equals("")) return;
            jumped = false;
            ivFlash.removeCallbacks(jumpRunnable);
            Intent intent = new Intent(FlashActivity.this, MainActivity.class);
            intent.putExtra("isAd", true);
            intent.putExtra("adLink", ad_url);
            startActivity(intent);
            finish();
        }
    }
}
