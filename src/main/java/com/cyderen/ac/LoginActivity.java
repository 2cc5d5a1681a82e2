/*
 * Runs the login screen. Edits to the account field decide whether the login button is enabled. A
 * login click checks the password and sends a request through trackCall, and two other buttons
 * open password recovery or registration. Results come back to onRequestSuccess and
 * onRequestFailure, which react only to the login URL. On success the local cache is marked as
 * logged in, the server's message is shown, and this screen is replaced by the user center.
 */
package com.cyderen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyderen.R;
import com.cyderen.model.BaseResult;

import unnamed.ApiRequests;
import unnamed.LocalCache;
import unnamed.LoginCloseListener;
import unnamed.ResponseStatus;
import unnamed.ToastUtils;

public class LoginActivity extends BaseJiaDeActivity implements View.OnClickListener {

    @Bind(R.id.et_account)
    public EditText et_account;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.btnFindPwd)
    TextView btnFindPwd;
    @Bind(R.id.btnRegister)
    TextView btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // 关闭
        titlebar.setLeftIcon(R.mipmap.left_arrow, new LoginCloseListener(this));
        // 账号输入
        et_account.addTextChangedListener(new LoginInputWatcher());
        // 密码输入
        et_pwd.addTextChangedListener(new LoginInputWatcher());
        // 登录
        btnLogin.setOnClickListener(this);
        // 重置密码
        btnFindPwd.setOnClickListener(this);
        // 立即注册
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 登录
            case R.id.btnLogin:
                attemptLogin();
                break;
            // 找回密码
            case R.id.btnFindPwd:
                startActivity(new Intent(this, FindPwdUserActivity.class));
                break;
            // 跳转注册界面
            case R.id.btnRegister:
                startActivity(new Intent(this, UserRegisterActivity.class));
                break;
        }
    }

    /**
     * Attached to both inputs, but the button state depends on the account field alone.
     */
    final class LoginInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    }


    /**
     * Length is taken without trimming, so whitespace alone enables the button, though
     * attemptLogin trims the text before sending.
     */
    private void updateLoginButton() {
        String account = et_account.getText().toString();
        int len = account.length();
        btnLogin.setEnabled(len > 0);
    }

    private void attemptLogin() {

        String username = et_account.getText().toString().trim();
        String password = et_pwd.getText().toString().trim();

        // A password that trims to empty, such as three spaces, shows the pwd_length toast and
        // sends no request. The username is not checked here.
        if (password.length() < 1) {
            ToastUtils.show(this, getResources().getString(R.string.pwd_length));
        } else {
            // The loading view stays until onRequestSuccess or onRequestFailure hides it.
            loadingView.show();
            trackCall(ApiRequests.login(appContext, LoginActivity
                    .class, username, password));
        }
    }

    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String statusInfo, Object result,
                                 Object tag) {
        loadingView.hide();
        if ("http://api.auction.example/app/user/login".equals(url)) {
            LocalCache local = LocalCache.getInstance(appContext);
            // Only the logged-in flag is stored; this method keeps neither the username nor the
            // password.
            local.setLoggedIn(true);
            BaseResult baseResult = (BaseResult) result;
            ToastUtils.show(appContext, baseResult.msg);
            startActivity(new Intent(this, UserCenterActivity.class));
            // finish takes the login screen off the back stack, so back from the user center does
            // not return to it.
            finish();
            
        }
    }

    @Override
    public void onRequestFailure(String url, ResponseStatus status, String statusInfo, Object result,
                                 Object tag) {
        loadingView.hide();
        if ("http://api.auction.example/app/user/login".equals(url)) {
            // The server's statusInfo is shown as it is, and the typed text stays for another try.
            ToastUtils.show(appContext, statusInfo);
        }
    }

}
