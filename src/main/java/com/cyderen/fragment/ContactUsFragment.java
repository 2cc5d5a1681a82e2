/*
 * Asks the API for a contact page URL and shows that page in a WebView, repeating the request each
 * time the fragment is shown. lastPicUrl remembers the URL shown last: the first non-empty URL is
 * loaded directly, a changed one is later navigated to by running JavaScript in the current page,
 * and an unchanged one causes no reload. The loading and no-data views are switched by the request
 * callbacks and again by the WebViewClient when the page finishes or fails.
 */
package com.cyderen.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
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
import com.cyderen.model.ContactUsResult;

import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.ResponseStatus;

public class ContactUsFragment extends BaseJiaDeFragment {
    @Bind(R.id.mWebview)
    WebView mWebview;
    /**
     * Null until the first non-empty URL arrives; an empty value is treated the same as null.
     */
    private String lastPicUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLogoTitleBar();
        initWebView();
        loadContactUs();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadContactUs();
        }
    }

    private void initWebView() {
        // JavaScript must stay enabled for the window.location navigation used when the URL
        // changes.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setBuiltInZoomControls(false);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebview.setWebViewClient(new WebClient());
    }


    private void loadContactUs() {
        loadingView.show();
        trackCall(ApiRequests.getContactUs(appContext, ContactUsFragment.class));
    }


    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String requestTag, Object result, Object extraTag) {
        if ("http://api.auction.example/app/contactus".equals(url)) {
            ContactUsResult contactUsResult = (ContactUsResult) result;
            if (contactUsResult != null) {
                String picUrl = contactUsResult.picurl;
                if (!TextUtils.isEmpty(picUrl)) {
                    if (!picUrl.equals(lastPicUrl)) {
                        // Once a page has been shown, a new URL is opened from inside it rather
                        // than by loadUrl.
                        if (lastPicUrl != null && lastPicUrl.length() > 0) {
                            // the URL is quoted as a JavaScript string literal
                            String script = "window.location=" + JSONObject.quote(picUrl);
                            // evaluateJavascript exists from API 19 (KitKat); older versions run
                            // the script through a javascript: URL.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                mWebview.evaluateJavascript(script, null);
                            } else {
                                mWebview.loadUrl("javascript:" + script);
                            }
                        } else {
                            mWebview.loadUrl(picUrl);
                        }
                    }
                    // Recorded even when unchanged, so an equal URL from a later show does
                    // nothing.
                    lastPicUrl = picUrl;
                }
            }
        }
        // These run for every successful response, including other URLs and an unchanged URL, so
        // the WebView is shown again after an earlier failure hid it.
        loadingView.hide();
        noDataWarn.setVisibility(View.GONE);
        mWebview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestFailure(String url, ResponseStatus status, String requestTag, Object result, Object extraTag) {
        // The loading view is hidden for any failed URL, but only the contact request switches to
        // the no-data view.
        loadingView.hide();
        if ("http://api.auction.example/app/contactus".equals(url)) {
            noDataWarn.setVisibility(View.VISIBLE);
            noDataWarn.setText(getString(R.string.nodata));
            mWebview.setVisibility(View.GONE);
        }
    }

    class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @SuppressLint("NewApi")
        @Override
        public void onPageFinished(WebView view, String url) {
            // A finished page also restores the WebView if a request failure had hidden it.
            loadingView.hide();
            noDataWarn.setVisibility(View.GONE);
            mWebview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadingView.hide();
            noDataWarn.setVisibility(View.VISIBLE);
            noDataWarn.setText(getString(R.string.nodata));
            mWebview.setVisibility(View.GONE);
        }

    }
}
