/*
 * Runs the first step of phone registration. The user enters a mobile number and requests a
 * verification code; once the code is typed and accepted by the server, the next screen opens with
 * the account, the phone and the code. countdown is shared with a countdown Handler through static
 * accessors, and while it is non-zero the code-request button stays disabled. Every edit
 * recomputes which buttons are enabled, and results for both requests are told apart by URL in
 * onRequestSuccess and onRequestFailure.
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

import unnamed.ApiRequests;
import unnamed.BitmapUtils;
import unnamed.PhoneRegisterCloseListener;
import unnamed.PhoneRegisterCountdownHandler;
import unnamed.ResponseStatus;
import unnamed.ToastUtils;

public class PhoneRegisterActivity extends BaseJiaDeActivity implements View.OnClickListener {

    @Bind(R.id.et_phone)
    public EditText et_phone;
    @Bind(R.id.btn_verifycode)
    public Button btn_verifycode;
    @Bind(R.id.et_verifycode)
    EditText et_verifycode;
    @Bind(R.id.tv_emailRegister)
    TextView tv_emailRegister;
    @Bind(R.id.buttonNext)
    Button buttonNext;
    /**
     * Seconds left before another code may be requested; 0 lets updateButtonStates enable the
     * request button.
     */
    private int countdown = 0;
    private String account;
    /**
     * Holds this activity; onDestroy clears its pending message.
     */
    private Handler timerHandler = new PhoneRegisterCountdownHandler(this);

    // 供倒计时Handler访问
    public static int setCountdown(PhoneRegisterActivity activity, int seconds) {
        // Returns the value just assigned, so a caller can store and test it in one expression.
        return activity.countdown = seconds;
    }

    public static int getCountdown(PhoneRegisterActivity activity) {
        return activity.countdown;
    }

    public static Handler getTimerHandler(PhoneRegisterActivity activity) {
        return activity.timerHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        setContentView(R.layout.activity_register_phone);

        ButterKnife.bind(this);

        // account is only passed on to whichever registration screen comes next.
        account = getIntent().getStringExtra("account");

        bindListeners();

    }


    private void bindListeners() {
        titlebar.setLeftIcon(R.mipmap.left_arrow, new PhoneRegisterCloseListener(this));
        et_phone.addTextChangedListener(new InputWatcher());
        et_verifycode.addTextChangedListener(new InputWatcher());

        buttonNext.setOnClickListener(this);
        btn_verifycode.setOnClickListener(this);
        tv_emailRegister.setOnClickListener(this);
    }

    private void updateButtonStates() {
        String phone = et_phone.getText().toString().trim();
        String verifycode = et_verifycode.getText().toString().trim();
        // For example, a valid phone with countdown at 45 keeps the request button off, and an
        // empty code keeps Next off whatever the phone is.
        boolean phoneLegal = BitmapUtils.isPhoneValid(phone);
        boolean verifycodeLegal = verifycode.length() > 0;


        btn_verifycode.setEnabled(phoneLegal && countdown == 0);
        buttonNext.setEnabled(phoneLegal && verifycodeLegal);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verifycode:
                String phone = et_phone.getText().toString().trim();

                // This separate isMobileNumber check still runs after isPhoneValid has enabled the
                // button; if it fails, a toast is shown and nothing is sent.
                if (!BitmapUtils.isMobileNumber(phone)) {
                    ToastUtils.show(PhoneRegisterActivity.this, "请输入手机号");
                    return;
                }

                // The countdown starts before the request is sent, so the button is already
                // disabled while the request is in flight.
                startCountdown(120);
                sendVerifyCode(phone);

                break;

            case R.id.buttonNext:

                loadingView.show();
                // Next is enabled only with a valid phone and a non-empty code, and both trimmed
                // values are sent for checking.
                trackCall(ApiRequests.checkMobileCode(appContext, PhoneRegisterActivity.class, et_phone.getText().toString().trim(), et_verifycode.getText().toString().trim()));

                break;
            case R.id.tv_emailRegister:

                Intent intent = new Intent(PhoneRegisterActivity.this, EmailRegisterActivity.class);
                intent.putExtra("account", account);
                startActivity(intent);

                break;
        }
    }

    /**
     * Disables the request button at once. onRequestFailure passes 0 to clear the remaining time.
     */
    void startCountdown(int seconds) {
        countdown = seconds;

        btn_verifycode.setEnabled(false);

        // Posts message 1 straight away; onDestroy removes messages with this same what value.
        timerHandler.sendEmptyMessage(1);
    }

    public void onCountdownFinished() {
        countdown = 0;
        String message = getResources().getString(R.string.label_get_again);
        btn_verifycode.setText(message);
        // With countdown back at 0, recomputing the states re-enables the request button only if
        // the phone is still valid.
        updateButtonStates();
    }

    /**
     * 发送手机验证码
     */
    private void sendVerifyCode(String phone) {
        loadingView.show();

        trackCall(ApiRequests.sendMobileVerifyCode(appContext, PhoneRegisterActivity.class, phone, "1"));
    }

    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String msg, Object data, Object tag) {
        loadingView.hide();

        if ("http://api.auction.example/app/user/verifycode/mobile".equals(url)) {

            ToastUtils.show(appContext, "验证码发送成功,请查收");
        } else if ("http://api.auction.example/app/user/register/checkmobilecode".equals(url)) {
            // The trimmed phone and code go on as the "phone" and "vCode" extras, next to account.
            Intent intent = new Intent(PhoneRegisterActivity.this, PhoneRegisterEmailAndPwdActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("phone", et_phone.getText().toString().trim());
            intent.putExtra("vCode", et_verifycode.getText().toString().trim());
            startActivity(intent);
        }
    }

    @Override
    public void onRequestFailure(String url, ResponseStatus status, String msg, Object data, Object tag) {
        loadingView.hide();
        if ("http://api.auction.example/app/user/verifycode/mobile".equals(url)) {
            // Both failures call startCountdown(0), which zeroes the countdown, disables the
            // request button and posts message 1; the server's message is then shown as a toast.
            startCountdown(0);
            ToastUtils.show(appContext, msg);
        } else if ("http://api.auction.example/app/user/register/checkmobilecode".equals(url)) {
            startCountdown(0);
            ToastUtils.show(appContext, msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any queued message 1, so the handler does not run against the destroyed activity.
        timerHandler.removeMessages(1);
    }

    /**
     * Attached to both input fields. Only afterTextChanged acts, recomputing the button states
     * after each edit.
     */
    final class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonStates();
        }

    }

}
