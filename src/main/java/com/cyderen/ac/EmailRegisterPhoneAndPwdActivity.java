/*
 * Second step of an email registration: the user enters a phone number and a password twice, and
 * the screen submits them with the account, email and code passed in the intent. Text watchers on
 * the three fields and the agreement box feed the update*Hint methods, which set a tick image's
 * visibility and a hint text. updateRegisterButton then enables the button only when all three
 * ticks are visible and the box is checked, so the tick visibility is the shared state the whole
 * check rests on. A click sends the register request, and a success opens the login screen.
 */
package com.cyderen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyderen.R;

import unnamed.ApiRequests;
import unnamed.BitmapUtils;
import unnamed.EmailRegisterPhoneAndPwdCloseListener;
import unnamed.ResponseStatus;
import unnamed.ToastUtils;

/**
 * 邮箱注册页面 - 填写手机号和密码
 *
 */
public class EmailRegisterPhoneAndPwdActivity extends BaseJiaDeActivity implements View.OnClickListener {

	@Bind(R.id.et_phone)
	public EditText					et_phone;
	@Bind(R.id.et_pwd)
	EditText						et_pwd;
	@Bind(R.id.et_confirm_pwd)
	EditText						et_confirm_pwd;
	@Bind(R.id.tvPhoneHint)
	TextView						tvPhoneHint;
	@Bind(R.id.tvPwdHint)
	TextView						tvPwdHint;
	@Bind(R.id.tvConfirmPwdHint)
	TextView						tvConfirmPwdHint;
	@Bind(R.id.ivPhoneRight)
	ImageView						ivPhoneRight;
	@Bind(R.id.ivPwdRight)
	ImageView						ivPwdRight;
	@Bind(R.id.ivConfirmPwdRight)
	ImageView						ivConfirmPwdRight;
	@Bind(R.id.cbAgreement)
	CheckBox						cbAgreement;
	@Bind(R.id.buttonRegisterNow)
	Button							btnRegister;

	private String					account;
	private String					email;
	private String					verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		setContentView(R.layout.activity_register_phone_password);

		ButterKnife.bind(this);

		// getStringExtra yields null for an absent key, and these values are passed to the
		// register call unchanged.
		account = getIntent().getStringExtra("account");
		email = getIntent().getStringExtra("email");
		verifyCode = getIntent().getStringExtra("vCode");

		initListeners();
	}

	private void initListeners() {
		titlebar.setLeftIcon(R.mipmap.left_arrow, new EmailRegisterPhoneAndPwdCloseListener(this));
		et_phone.addTextChangedListener(new PhoneTextWatcher());
		et_pwd.addTextChangedListener(new PasswordTextWatcher());
		et_confirm_pwd.addTextChangedListener(new PasswordTextWatcher());
		cbAgreement.setOnCheckedChangeListener(new AgreementCheckListener());
		btnRegister.setOnClickListener(this);
	}

	/**
	 * Every update*Hint method ends by re-evaluating the button, so the button always matches the
	 * current tick states.
	 */
	private void updatePhoneHint(boolean ok, String msg) {
		if (ok) {
			ivPhoneRight.setVisibility(View.VISIBLE);
			tvPhoneHint.setText("");
		} else {
			ivPhoneRight.setVisibility(View.INVISIBLE);
			tvPhoneHint.setText(msg);
		}
		updateRegisterButton();
	}

	private void validatePasswords() {
		String pwd = et_pwd.getText().toString().trim(), confirmPwd = et_confirm_pwd.getText().toString()
				.trim();
		if (!BitmapUtils.checkPassword(pwd)) {
			updatePwdHint(false, getResources().getString(R.string.is_password_check));
		} else {
			updatePwdHint(true, "");
		}

		// The confirm field is judged only against the password text, not by checkPassword. Two
		// non-empty matching values get a confirm tick even when the password itself fails the
		// check, and the button then stays disabled through the password tick. Two empty fields
		// compare equal, so the next branch hides the confirm tick without a message.
		if (!pwd.equals(confirmPwd)) {
			updateConfirmPwdHint(false, getResources().getString(R.string.ih_password_not_unify));
		} else if (pwd.length() == 0) {
			updateConfirmPwdHint(false, "");
		} else {
			updateConfirmPwdHint(true, "");
		}
	}

	private void updatePwdHint(boolean ok, String msg) {
		if (ok) {
			ivPwdRight.setVisibility(View.VISIBLE);
			tvPwdHint.setText("");
		} else {
			ivPwdRight.setVisibility(View.INVISIBLE);
			tvPwdHint.setText(msg);
		}
		updateRegisterButton();
	}

	private void updateConfirmPwdHint(boolean ok, String msg) {
		if (ok) {
			ivConfirmPwdRight.setVisibility(View.VISIBLE);
			tvConfirmPwdHint.setText("");
		} else {
			ivConfirmPwdRight.setVisibility(View.INVISIBLE);
			tvConfirmPwdHint.setText(msg);
		}
		updateRegisterButton();
	}

	/**
	 * State is read from the views rather than from stored flags. For example, a valid phone and
	 * matching passwords with the agreement unchecked leave the button disabled.
	 */
	private void updateRegisterButton() {
		boolean enabled = ivPhoneRight.getVisibility() == View.VISIBLE
				&& ivPwdRight.getVisibility() == View.VISIBLE
				&& ivConfirmPwdRight.getVisibility() == View.VISIBLE && cbAgreement.isChecked();
		btnRegister.setEnabled(enabled);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonRegisterNow:
			// Both values are trimmed, just as the watchers trimmed them when validating, so what
			// was checked is what is sent.
			register(et_phone.getText().toString().trim(), et_pwd.getText().toString().trim());
			break;
		}
	}

	private void register(String phone, String password) {
		loadingView.show();
		// The loading view shown above is hidden again in onRequestSuccess or onRequestFailure.
		trackCall(ApiRequests.register(appContext, EmailRegisterPhoneAndPwdActivity.class, account,
				password, "1", phone, email, verifyCode));
	}

	@Override
	public void onRequestSuccess(String serviceUri, ResponseStatus apiCallStatus,
			String errorMessage, Object data, Object tag) {

		loadingView.hide();

		// The loading view is hidden for every response, but only the register service URI leads
		// on to the login screen.
		if ("http://api.auction.example/app/user/register".equals(serviceUri)) {
			ToastUtils.show(appContext, "注册成功，请登录");
			Intent intent = new Intent(this, LoginActivity.class);
			// With CLEAR_TOP, a login screen already in the task is brought forward and the
			// activities above it are dropped. finish removes this one as well.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onRequestFailure(String serviceUri, ResponseStatus apiCallStatus, String errorMessage,
			Object data, Object tag) {
		loadingView.hide();

		if ("http://api.auction.example/app/user/register".equals(serviceUri)) {
			ToastUtils.show(appContext, errorMessage);
		}
	}

	final class PasswordTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			// Both hints are cleared before validatePasswords writes them again. The same watcher
			// class serves both fields, so editing either one re-checks the pair.
			tvPwdHint.setText("");
			tvConfirmPwdHint.setText("");
			validatePasswords();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	final class PhoneTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			// The message passed here is empty, so an invalid number only hides the tick and shows
			// no text.
			boolean isMobile = BitmapUtils.isMobileNumber(et_phone.getText().toString().trim());
			updatePhoneHint(isMobile, "");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the button needs recomputing, because the check box has no tick or hint of its
			// own.
			updateRegisterButton();
		}
	}

}
