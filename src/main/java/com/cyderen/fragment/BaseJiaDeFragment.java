/*
 * Base for fragments built on NetworkFragment. It declares the shared title bar, no-data and
 * loading views, adds two response filters to responseDispatcher on attach, and keeps the title
 * bar's right icon in step with the login state held in LocalCache. Login state and icon are read
 * again in onActivityCreated, onResume and onHiddenChanged, so subclasses must call
 * super.onActivityCreated before initBackTitleBar or initLogoTitleBar. The request callbacks do
 * nothing here, so subclasses override only those they need.
 */
package com.cyderen.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.Bind;

import com.evderen.viewlibs.LoadingView;
import com.evderen.viewlibs.NoDataWarn;
import com.evderen.viewlibs.TitleBarTheme;
import com.cyderen.R;

import unnamed.BaseFragmentHomeClickListener;
import unnamed.BaseFragmentUserClickListener;
import unnamed.LocalCache;
import unnamed.NetResponseFilter;
import unnamed.NetResponseHandler;
import unnamed.NetworkFragment;
import unnamed.ResponseStatus;

public abstract class BaseJiaDeFragment extends NetworkFragment {

    @Bind(R.id.titlebar)
    protected TitleBarTheme titlebar;
    @Bind(R.id.noDataWarn)
    protected NoDataWarn noDataWarn;
    @Bind(R.id.loadingView)
    public LoadingView loadingView;
    /**
     * loggedIn mirrors LocalCache as of the last lifecycle refresh; showLogo records which title
     * bar setup ran last.
     */
    public boolean loggedIn, showLogo;
    /**
     * Right-hand icon chosen from loggedIn; it stays zero until onActivityCreated sets it.
     */
    protected int titleIconRes;

    protected void initBackTitleBar() {
        showLogo = false;
        titlebar.setLeftAndRightIcons(R.mipmap.left_arrow, createBackListener(), titleIconRes, createLogoListener());
    }

    protected void initLogoTitleBar() {
        showLogo = true;
        titlebar.setBackgroundAndRightIcon(createBackListener(), R.mipmap.logo, titleIconRes, createLogoListener());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        responseDispatcher.addFilter(new NetResponseFilter());
        responseDispatcher.addFilter(new NetResponseHandler(appContext));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loggedIn = LocalCache.getInstance(appContext).isLoggedIn();
        titleIconRes = loggedIn ? R.mipmap.login_pho_red : R.mipmap.login_pho;
    }

    @Override
    public void onResume() {
        super.onResume();
        loggedIn = LocalCache.getInstance(appContext).isLoggedIn();
        titleIconRes = loggedIn ? R.mipmap.login_pho_red : R.mipmap.login_pho;
        // Unlike onActivityCreated, resuming also pushes the new icon onto the title bar, so a
        // login or logout made elsewhere shows on return.
        titlebar.getIvRightIcon().setImageResource(titleIconRes);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, refreshing the icon either way.
        loggedIn = LocalCache.getInstance(appContext).isLoggedIn();
        titleIconRes = loggedIn ? R.mipmap.login_pho_red : R.mipmap.login_pho;
        titlebar.getIvRightIcon().setImageResource(titleIconRes);
    }

    protected View.OnClickListener createBackListener() {
        return new BaseFragmentHomeClickListener(this);
    }

    protected View.OnClickListener createLogoListener() {
        return new BaseFragmentUserClickListener(this);
    }

    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String requestTag, Object result, Object extraTag) {

    }

    @Override
    public void onRequestFailure(String url, ResponseStatus status, String requestTag, Object result, Object extraTag) {

    }

    /**
     * All four accessors return the same attached activity field.
     */
    public static FragmentActivity getAttachedActivity(BaseJiaDeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getFragmentHost(BaseJiaDeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getParentActivity(BaseJiaDeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getBaseActivity(BaseJiaDeFragment fragment) {
        return fragment.activity;
    }
}
