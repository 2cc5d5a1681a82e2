/*
 * Email registration screen: the user enters an email, asks for a verification code, then enters
 * the code and submits it. A successful check opens EmailRegisterPhoneAndPwdActivity with the
 * account, email and code. Text watchers on both fields recompute which buttons are enabled. The
 * seconds field gates the code button and is shared with EmailRegisterCountdownHandler through the
 * static accessors. Both network calls report back through onRequestSuccess and onRequestFailure,
 * which hide the loading view and tell the two requests apart by URL.
 */
package com.cyderen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyderen.R;

import unnamed.EmailRegisterCloseListener;
import unnamed.EmailRegisterCountdownHandler;
import unnamed.ApiRequests;
import unnamed.BitmapUtils;
import unnamed.ResponseStatus;
import unnamed.ToastUtils;

/**
 * 注册
 */
public class EmailRegisterActivity extends BaseJiaDeActivity implements View.OnClickListener {

	@Bind(R.id.et_email)
	public EditText et_email;
	@Bind(R.id.btn_verifycode)
	public Button btn_verifycode;
	@Bind(R.id.et_verifycode)
	EditText et_verifycode;
	@Bind(R.id.buttonNext)
	Button buttonNext;
	@Bind(R.id.tv_phoneRegister)
	TextView tv_phoneRegister;
	
	/**
	 * Remaining countdown seconds. Zero means no countdown is running, and that is the only state
	 * in which updateButtonStates enables the code button.
	 */
	private int seconds = 0;
	/**
	 * Created with this activity before onCreate runs. startCountdown posts what-1 messages to it,
	 * and onDestroy removes them.
	 */
	private Handler handler = new EmailRegisterCountdownHandler(this);

	// 供倒计时Handler访问
	public static int setCountdownSeconds(EmailRegisterActivity activity, int seconds) {
		return activity.seconds = seconds;
	}

	public static int getCountdownSeconds(EmailRegisterActivity activity) {
		return activity.seconds;
	}

	public static Handler getHandler(EmailRegisterActivity activity) {
		return activity.handler;
	}
	
	/**
	 * Account taken from the launching intent and passed on to the phone-registration screen and
	 * the next registration screen. It is null if the extra was absent.
	 */
	private String account;
	
	final class RegisterTextWatcher implements TextWatcher {
		private RegisterTextWatcher() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit to either field recomputes the enabled state of both buttons.
			updateButtonStates();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		setContentView(R.layout.activity_register_email);
		// Must come after setContentView, because the binder finds views in the inflated layout.
		// initViews then relies on these fields being set.
		ButterKnife.bind(this);
		account = getIntent().getStringExtra("account");
		initViews();
	}

	private void initViews() {
		titlebar.setLeftIcon(R.mipmap.left_arrow, new EmailRegisterCloseListener(this));

		et_email.addTextChangedListener(new RegisterTextWatcher());
		et_verifycode.addTextChangedListener(new RegisterTextWatcher());

		buttonNext.setOnClickListener(this);
		btn_verifycode.setOnClickListener(this);
		tv_phoneRegister.setOnClickListener(this);
	}
	
	/**
	 * 更新按钮可用状态
	 */
	private void updateButtonStates() {
		String email = et_email.getText().toString().trim();
		String vcode = et_verifycode.getText().toString().trim();
		// 邮箱合法
		boolean emailLegal = BitmapUtils.isEmail(email);
		// 验证码合法
		boolean verifycodeLegal = vcode.length() > 0;

		// Example: with a valid email and seconds at 120, the code button stays disabled until
		// seconds returns to 0, for instance through resetVerifyCodeButton.
		btn_verifycode.setEnabled(emailLegal && seconds == 0);
		buttonNext.setEnabled(emailLegal && verifycodeLegal);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_verifycode:
			String email = et_email.getText().toString().trim();
			// Only emptiness is checked here; the button is enabled only for an email that isEmail
			// accepts.
			if (!TextUtils.isEmpty(email)) {
				// The countdown starts before the request so the button is already disabled while
				// the call is in flight.
				startCountdown(120);
				requestVerifyCode(email);
			}
			break;
		case R.id.buttonNext:
			loadingView.show();
			// The request built by ApiRequests goes to trackCall. Its outcome arrives in
			// onRequestSuccess or onRequestFailure under the code-check URL.
			trackCall(ApiRequests.checkMailCode(appContext,
					EmailRegisterActivity.class, et_email.getText().toString().trim(), et_verifycode.getText().toString().trim()));
			break;
		case R.id.tv_phoneRegister:
			Intent intent = new Intent(this, PhoneRegisterActivity.class);
			intent.putExtra("account", account);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	void startCountdown(int seconds) {
		this.seconds = seconds;
		btn_verifycode.setEnabled(false);
		handler.sendEmptyMessage(1);
	}
	
	public void resetVerifyCodeButton() {
		// Zeroing seconds before updateButtonStates lets the code button enable again if the email
		// is still valid.
		seconds = 0;
		String label = getResources().getString(R.string.label_get_again);
		btn_verifycode.setText(label);
		updateButtonStates();
	}
	
	private void requestVerifyCode(String email) {
		loadingView.show();
		trackCall(ApiRequests.sendMailVerifyCode(
				appContext, EmailRegisterActivity.class, email, "1"));
	}

	@Override
	public void onRequestSuccess(String url, ResponseStatus stateType,
			String responseStatusTips, Object data, Object tag) {
		loadingView.hide();
		// The two requests are told apart by URL: one sends the mail code, the other checks it.
		if ("http://api.auction.example/app/user/verifycode/mail".equals(url)) {
			// 获得验证码
			ToastUtils.show(appContext,
					"验证码发送成功,请查收");
		} else if ("http://api.auction.example/app/user/register/checkmailcode".equals(url)) {
			// 验证码校验正确
			Intent intent = new Intent(
					this,
					EmailRegisterPhoneAndPwdActivity.class);
			// The trimmed email and code are read from the fields again at response time and sent
			// with the account to the next screen.
			intent.putExtra("account", account);
			intent.putExtra("email", et_email.getText().toString().trim());
			intent.putExtra("vCode", et_verifycode.getText().toString().trim());
			startActivity(intent);
		}
	}

	@Override
	public void onRequestFailure(String url, ResponseStatus stateType,
			String responseStatusTips, Object data, Object tag) {
		loadingView.hide();
		if ("http://api.auction.example/app/user/verifycode/mail".equals(url)) {
			// Both failure branches call startCountdown with 0. This sets seconds to 0 and
			// disables the code button before the handler receives message 1.
			startCountdown(0);
			ToastUtils.show(appContext, responseStatusTips);
		} else if ("http://api.auction.example/app/user/register/checkmailcode".equals(url)) {
			startCountdown(0);
			ToastUtils.show(appContext, responseStatusTips);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued countdown messages so the handler does not act on this activity after it is
		// destroyed.
		handler.removeMessages(1);
	}

}
