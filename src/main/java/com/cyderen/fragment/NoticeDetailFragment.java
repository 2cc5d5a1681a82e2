/*
 * Shows one notice page in a WebView. onCreateView reads the notice bean from the arguments to get
 * its url and title. onActivityCreated then sets up the title bar, configures the web view and
 * loads that url. The WebClient switches between the page and a no-data text when loading fails. A
 * long press on an image turns its address into a URI and hands it to BitmapFetcher with a
 * NoticeDetailBitmapCallback bound to this fragment. handleBack posts a MainActivityEvent once.
 * Static accessors expose the popup dialog, the activity and a shared Random to code outside the
 * class.
 */
package com.cyderen.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyderen.R;
import com.cyderen.event.MainActivityEvent;
import com.cyderen.model.NoticeListResult;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import unnamed.BackHandlingFragment;
import unnamed.BitmapFetcher;
import unnamed.BitmapUtils;
import unnamed.LogoutDialog;
import unnamed.NoticeDetailBitmapCallback;
import unnamed.ResponseStatus;

/**
 * 公告详情界面
 *
 */
public class NoticeDetailFragment extends BackHandlingFragment {

    /**
     * Both come from the notice bean in the arguments; with no bean they stay null and nothing is
     * loaded.
     */
    private String title,url;
    @Bind(R.id.mWebview)
    WebView mWebview;

    private LogoutDialog popupWindow;
    /**
     * Set on each image long-press to the URI that is then fetched.
     */
    private Uri imageUri = null;

    /**
     * One Random shared by every instance, handed out by getRandom.
     */
    private static final Random random = new Random();

    //图片下载
    private BitmapFetcher.BitmapCallback downloadListener = new NoticeDetailBitmapCallback(this);

    //隐藏detailfragment
    private boolean eventPosted;

    /**
     * Stores the dialog and returns the same object, so a caller can assign and use it in one
     * expression.
     */
    public static LogoutDialog setPopupWindow(NoticeDetailFragment fragment, LogoutDialog popupWindow) {
        fragment.popupWindow = popupWindow;
        return popupWindow;
    }

    public static LogoutDialog getPopupWindow(NoticeDetailFragment fragment) {
        return fragment.popupWindow;
    }

    /**
     * Each activity accessor from here down returns the same activity field; only the names
     * differ.
     */
    public static FragmentActivity getHostActivity(NoticeDetailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getOwnerActivity(NoticeDetailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getAttachedActivity(NoticeDetailFragment fragment) {
        return fragment.activity;
    }

    public static Random getRandom() {
        return random;
    }

    public static FragmentActivity getCurrentActivity(NoticeDetailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getContainerActivity(NoticeDetailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getActivityContext(NoticeDetailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getActivityRef(NoticeDetailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getSessionActivity(NoticeDetailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getContextActivity(NoticeDetailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getRootActivity(NoticeDetailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getLinkedActivity(NoticeDetailFragment fragment) {
        return fragment.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_notice_detail, container, false);
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // The notice to show arrives as a serializable under the key "bean".
        NoticeListResult.NoticeListBean noticeBean = (NoticeListResult.NoticeListBean) bundle.getSerializable("bean");
        if (noticeBean != null) {
            url = noticeBean.url;
            title = noticeBean.title;
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBackTitleBar();
        setupWebView();
        loadContent();
    }

    // 配置webview
    private void setupWebView() {
        // 设置可以支持缩放
        WebSettings webSettings = mWebview.getSettings();
        // JavaScript is enabled, and built-in zoom lets the user pinch to scale the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // TEXT_AUTOSIZING exists only from KitKat, so older releases use NARROW_COLUMNS.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        // A wide viewport with overview mode lays the page out at its own width and then zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);


        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        // Pages may read content URIs but not files; the two file-URL settings exist only from
        // Jelly Bean, hence the version check.
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // The client switches between the page and the no-data text; the long-click listener
        // handles presses on images.
        mWebview.setWebViewClient(new WebClient());
        mWebview.setOnLongClickListener(new ImageLongClickListener());
    }

    private void loadContent() {
        // An empty or null URL leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            mWebview.loadUrl(url);
        }
    }

    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String tag, Object result, Object extraTag) {
    }

    @Override
    public void onRequestFailure(String url, ResponseStatus status, String tag, Object result, Object extraTag) {
    }
    @Override
    public boolean handleBack() {
        // The first back press posts MainActivityEvent and consumes the press. Every later press
        // returns false and is left to default handling, since eventPosted is never cleared.
        if (eventPosted) {
            return false;
        } else {
            EventBus.getDefault().post(new MainActivityEvent());
            eventPosted = true;
            return true;
        }
    }
    //longclick
    class ImageLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The cast holds because this listener is only set on mWebview.
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (null == result)
                return false;
            int type = result.getType();
            // Returning false for a null or unknown hit lets the default long-press handling run;
            // any other hit, image or not, is consumed.
            if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                return false;
            if (type == WebView.HitTestResult.IMAGE_TYPE) {
                String url = result.getExtra();
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    imageUri = BitmapUtils.parseUri(url);
                } else {
                    imageUri = BitmapUtils.parseUri("file://" + url);
                }
                // The bitmap result goes to downloadListener, a NoticeDetailBitmapCallback holding
                // this fragment.
                BitmapFetcher.fetchBitmap(imageUri, activity, downloadListener);
            }
            return true;
        }
    }


    //webclient
    class WebClient extends WebViewClient {

        public WebClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @SuppressLint("NewApi")
        @Override
        public void onPageFinished(WebView view, String url) {
            // A page that failed keeps the no-data text; the web view finishes it after the error.
            if (noDataWarn.getVisibility() == View.VISIBLE) {
                return;
            }
            // For a page that loaded, the text is hidden and the web view shown.
            noDataWarn.setVisibility(View.GONE);
            mWebview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the no-data string replaces the web view; onPageFinished then sees
            // the text visible and leaves it.
            noDataWarn.setVisibility(View.VISIBLE);
            noDataWarn.setText(getString(R.string.nodata));
            mWebview.setVisibility(View.GONE);
        }
    }
}
