/*
 * Drives the code step of password recovery. It shows the hint from the serialized bind-type
 * result, runs a resend countdown, lets the user request a new code by mail or by mobile, and
 * submits the typed code for checking. The countdown state lives in countdown and handler; outside
 * code reaches both through the static accessors, and onCountdownFinished resets it. Requests go
 * through trackCall, and their results come back to onRequestSuccess or onRequestFailure, which
 * tell the three requests apart by URL. A successful check forwards the username and the trimmed
 * code to FindPwdNewPwdActivity.
 */
package com.cyderen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyderen.R;
import com.cyderen.model.FindPwdBindTypeResult;

import unnamed.ApiRequests;
import unnamed.FindPwdVerifycodeCloseListener;
import unnamed.FindPwdVerifycodeCountdownHandler;
import unnamed.ResponseStatus;
import unnamed.ToastUtils;

public class FindPwdVerifycodeActivity extends BaseJiaDeActivity implements View.OnClickListener {

    @Bind(R.id.tv_forgetPwdHint)
    TextView tv_Hint;
    @Bind(R.id.et_verifycode)
    public EditText et_verifycode;
    @Bind(R.id.btn_verifycode)
    public Button btn_verifycode;
    @Bind(R.id.buttonNext)
    Button buttonNext;

    private String hintText;//提示信息
    private String mail;//邮箱地址
    private String username;
    private String mobile;//手机号
    /**
     * Holds "1" for mail or "2" for mobile. Only the matching one of mail and mobile is filled in
     * onCreate; the other stays null.
     */
    private String bindType;//绑定类型 1-邮箱 2-手机

    /**
     * Seconds left before another code may be requested. startCountdown and onCountdownFinished
     * write it directly, and setCountdown writes it from outside.
     */
    private int countdown = 0;

    /**
     * Created at field initialization with this activity, so it already exists when initViews
     * calls startCountdown.
     */
    private Handler handler = new FindPwdVerifycodeCountdownHandler(this);

    // 供倒计时Handler访问
    public static int setCountdown(FindPwdVerifycodeActivity findPwdVerifycodeActivity,
            int seconds) {
        // Returns the value just stored, since a Java assignment expression evaluates to the
        // assigned value.
        return findPwdVerifycodeActivity.countdown = seconds;
    }

    public static int getCountdown(FindPwdVerifycodeActivity findPwdVerifycodeActivity) {
        return findPwdVerifycodeActivity.countdown;
    }

    public static Handler getHandler(FindPwdVerifycodeActivity findPwdVerifycodeActivity) {
        return findPwdVerifycodeActivity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        setContentView(R.layout.activity_findpwd_vcode);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        FindPwdBindTypeResult bindTypeResult = (FindPwdBindTypeResult) intent
                .getSerializableExtra("result");
        // Without the "result" extra, bindType, hintText, mail and mobile all stay null.
        if (bindTypeResult != null) {
            bindType = bindTypeResult.type;
            hintText = bindTypeResult.text;
            // A type other than "1" or "2" leaves both mail and mobile null, and the resend button
            // then sends nothing in onClick.
            if (bindType.equals("1")) {
                mail = bindTypeResult.mail;//邮箱
            } else if (bindType.equals("2")) {
                mobile = bindTypeResult.mobile;//手机号
            }
        }

        initViews();
    }

    private void initViews() {
        // 关闭
        titlebar.setLeftIcon(R.mipmap.left_arrow, new FindPwdVerifycodeCloseListener(this));

        tv_Hint.setText(hintText);
        // 计时开始
        startCountdown(120);
        //输入内容检测
        et_verifycode.addTextChangedListener(new VerifycodeTextWatcher());

        // buttonNext is not disabled here. Its state first changes after a text edit or when the
        // countdown finishes.
        buttonNext.setOnClickListener(this);
        btn_verifycode.setOnClickListener(this);
    }

    private void updateNextButton() {
        // Trimming means a code of only spaces counts as empty and keeps Next disabled.
        String vcode = et_verifycode.getText().toString().trim();
        if (vcode.length() > 0) {
            buttonNext.setEnabled(true);
        } else {
            buttonNext.setEnabled(false);
        }
    }

    /**
     * Only afterTextChanged does anything, so every edit re-evaluates the Next button.
     */
    final class VerifycodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    }

    /**
     * The button is locked and the seconds are set before message 1 is posted, so the handler sees
     * the new value. The button is re-enabled only in onCountdownFinished.
     */
    void startCountdown(int seconds) {
        countdown = seconds;
        btn_verifycode.setEnabled(false);
        handler.sendEmptyMessage(1);
    }

    /**
     * Resets for another request: zero seconds, the resend button enabled and labelled from
     * label_get_again, and Next re-evaluated from the current input.
     */
    public void onCountdownFinished() {
        countdown = 0;
        String text = getResources().getString(R.string.label_get_again);
        btn_verifycode.setEnabled(true);
        btn_verifycode.setText(text);
        updateNextButton();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_verifycode:
                // The countdown starts before the request is sent, so the button is locked while
                // the request is pending. A failed send goes back through startCountdown(0) in
                // onRequestFailure.
                if (bindType.equals("1")) {
                    startCountdown(120);
                    sendMailCode(mail);
                } else if (bindType.equals("2")) {
                    startCountdown(120);
                    sendMobileCode(mobile);
                }

                break;
            case R.id.buttonNext:
                // This trimmed code is what the server checks. onRequestSuccess later reads the
                // field again to forward it.
                String vcode = et_verifycode.getText().toString().trim();
                checkVerifyCode(bindType, vcode);
                break;
        }
    }

    /**
     * 发送验证码到服务器
     *
     * @param mail
     */
    private void sendMailCode(String mail) {
        loadingView.show();
        // Type "0" is passed unchanged to the request, the same value sendMobileCode uses.
        String type = "0";
        trackCall(ApiRequests.sendMailVerifyCode(appContext
                , FindPwdVerifycodeActivity.class, mail, type));
    }

    /***
     * 发送验证码到服务器
     *
     * @param mobile
     */
    private void sendMobileCode(String mobile) {
        loadingView.show();
        String type = "0";
        trackCall(ApiRequests.sendMobileVerifyCode(appContext
                , FindPwdVerifycodeActivity.class, mobile, type));
    }

    /**
     * 检查验证码
     *
     * @param type
     * @param vcode
     */
    private void checkVerifyCode(String type, String vcode) {
        loadingView.show();
        // Both mobile and mail are passed; whichever does not match bindType is null.
        trackCall(ApiRequests.checkCode(appContext
                , FindPwdVerifycodeActivity.class, mobile, mail, type, vcode));
    }


    @Override
    public void onRequestFailure(String url, ResponseStatus status, String statusInfo, Object result,
                                 Object tag) {
        // The loading view is hidden for every URL, including ones not matched below.
        loadingView.hide();
        if ("http://api.auction.example/app/user/verifycode/mail".equals(url)
                || "http://api.auction.example/app/user/verifycode/mobile".equals(url)) {
            // A failed send calls startCountdown(0) instead of onCountdownFinished, so the zero
            // goes through the same handler message as any countdown start.
            startCountdown(0);
            ToastUtils.show(appContext,
                    statusInfo);
        } else if ("http://api.auction.example/app/user/checkcode".equals(url)) {
            // After a failed check the screen stays as it is, with the countdown running and the
            // typed code kept.
            ToastUtils.show(appContext,
                    statusInfo);
        }

    }

    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String statusInfo, Object result,
                                 Object tag) {
        loadingView.hide();
        if ("http://api.auction.example/app/user/verifycode/mail".equals(url)
                || "http://api.auction.example/app/user/verifycode/mobile".equals(url)) {
            ToastUtils.show(appContext, "验证码发送成功,请查收");
        } else if ("http://api.auction.example/app/user/checkcode".equals(url)) {
            // This activity is not finished, so going back from the new-password screen returns
            // here with the code still entered.
            Intent intent = new Intent(this, FindPwdNewPwdActivity.class);
            intent.putExtra("username", username);
            intent.putExtra("code", et_verifycode.getText().toString().trim());
            startActivity(intent);
        }
    }
}
