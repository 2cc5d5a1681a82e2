/*
 * Registration screen that collects an email and a password typed twice, checks them as the user
 * types, and submits the registration. The account, phone and verification code come from the
 * launching intent. Each text watcher feeds a show*Hint method that toggles a tick icon and a hint
 * text. updateRegisterButton then reads those three ticks and the agreement checkbox, so the tick
 * visibilities act as the shared validity state. A click sends the trimmed email and password with
 * a loading view shown. Success for the register URL returns to LoginActivity and failure shows
 * the server message.
 */
package com.cyderen.ac;

import android.content.Intent;
import android.content.res.Resources;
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
import unnamed.PhoneRegisterEmailAndPwdCloseListener;
import unnamed.ResponseStatus;
import unnamed.ToastUtils;

/**
 * 账号注册：邮箱账户设置和密码设置
 */
public class PhoneRegisterEmailAndPwdActivity extends BaseJiaDeActivity implements View.OnClickListener {

	//是否同意声明checkbox
	@Bind(R.id.cbAgreement)
	CheckBox cbAgreement;
	//状态提示，邮箱、密码提示文字
	@Bind(R.id.tvEmailHint)
	TextView tvEmailHint;
	@Bind(R.id.tvPwdHint)
	TextView tvPwdHint;
	@Bind(R.id.tvConfirmPwdHint)
	TextView tvConfirmPwdHint;
	//邮箱有效性状态标记，取值依次为(invisible,visible)
	@Bind(R.id.ivEmailRight)
	ImageView ivEmailRight;
	//密码有效性状态标记，取值依次为(invisible,visible)
	@Bind(R.id.ivPwdRight)
	ImageView ivPwdRight;
	//密码确认有效性状态标记，取值依次为(invisible,visible)
	@Bind(R.id.ivConfirmPwdRight)
	ImageView ivConfirmPwdRight;
	//邮箱,密码,确认密码
	@Bind(R.id.et_email)
	public EditText et_email;
	@Bind(R.id.et_pwd)
	EditText et_pwd;
	@Bind(R.id.et_confirm_pwd)
	EditText et_confirm_pwd;
	//注册按钮
	@Bind(R.id.buttonRegisterNow)
	Button btnRegister;

	/**
	 * Read once in onCreate and passed to the register request unchanged; getStringExtra gives
	 * null when an extra is absent.
	 */
	private String account;
	private String phone;
	private String vCode;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);  
		setContentView(R.layout.activity_register_emali_password);
		// Binding must follow setContentView so the views exist, and initListeners below needs the
		// bound fields.
		ButterKnife.bind(this);

		account = getIntent().getStringExtra("account");
		phone = getIntent().getStringExtra("phone");
		vCode = getIntent().getStringExtra("vCode");
		initListeners();
	}

	private void initListeners() {
		titlebar.setLeftIcon(R.mipmap.left_arrow, new PhoneRegisterEmailAndPwdCloseListener(PhoneRegisterEmailAndPwdActivity.this));

		//设置TextWatcher监听
		et_email.addTextChangedListener(new EmailTextWatcher());
		et_pwd.addTextChangedListener(new PasswordTextWatcher());
		// Both password fields share one watcher type because editing either one can change both
		// results, the format check and the match check.
		et_confirm_pwd.addTextChangedListener(new PasswordTextWatcher());
		//设置CheckBox状态监听
		cbAgreement.setOnCheckedChangeListener(new AgreementCheckListener());
		//初始化[注册]按钮监听事件
		btnRegister.setOnClickListener(this);
	}

	/**
	 * 显示邮箱有效状态及提示文字
	 */
	private void showEmailHint(boolean isValid, String errorMsg) {
		if(isValid) {
			ivEmailRight.setVisibility(View.VISIBLE);
			tvEmailHint.setText("");
		}else {
			ivEmailRight.setVisibility(View.INVISIBLE);
			tvEmailHint.setText(errorMsg);
		}
		// Every hint change re-evaluates the button, since the button's state is read back from
		// the tick icons just set.
		updateRegisterButton();
	}

	/**
	 * 校验密码格式以及两次输入是否一致
	 */
	private void validatePasswords() {
		// Both values are trimmed, so surrounding spaces are ignored in the format check and the
		// comparison; onClick sends the same trimmed password.
		String pwd = et_pwd.getText().toString().trim();
		String confirmPwd = et_confirm_pwd.getText().toString().trim();
		Resources resource = this.getResources();

		// The format rule lives in BitmapUtils.checkPassword; a failing password hides the tick
		// and shows the resource hint.
		if(!BitmapUtils.checkPassword(pwd) ) {
			showPasswordHint(false, resource.getString(R.string.is_password_check));
		}else {
			showPasswordHint(true, "");
		}
		//判断密码
		if(!pwd.equals(confirmPwd)) {
			showConfirmHint(false,resource.getString(R.string.ih_password_not_unify));
		}else {
			// Two empty fields are equal but still fail without a hint, so the confirm tick stays
			// hidden until something is typed; for example pwd "" and confirm "" lead to
			// showConfirmHint(false, "").
			if(pwd.length() == 0) {
				showConfirmHint(false, "");
			}else {
				showConfirmHint(true,  "");
			}
		}
	}

	/**
	 * 显示密码有效状态及提示文字
	 */
	private void showPasswordHint(boolean isValid, String errorMsg) {
		//判断密码是否正确显示情况
		if(isValid) {
			ivPwdRight.setVisibility(View.VISIBLE);
			tvPwdHint.setText("");
		}else {
			ivPwdRight.setVisibility(View.INVISIBLE);
			tvPwdHint.setText(errorMsg);
		}
		updateRegisterButton();
	}
	/**
	 * 显示两次密码一致性状态及提示文字
	 */
	private void showConfirmHint(boolean isValid, String errorMsg) {
		//判断两次密码是否一致显示情况
		if(isValid) {
			ivConfirmPwdRight.setVisibility(View.VISIBLE);
			tvConfirmPwdHint.setText("");
		}else {
			ivConfirmPwdRight.setVisibility(View.INVISIBLE);
			tvConfirmPwdHint.setText(errorMsg);
		}
		updateRegisterButton();
	}
	/**
	 * 更新[注册]按钮使用状态,
	 * 当邮箱、密码输入合法以及满足服务条约时可用。
	 */
	private void updateRegisterButton() {
		// Enabled only when all three ticks are VISIBLE and the agreement is checked; INVISIBLE or
		// GONE on any tick counts as not valid.
		boolean enable = ivEmailRight.getVisibility() == View.VISIBLE
				&& ivPwdRight.getVisibility() == View.VISIBLE
				&& ivConfirmPwdRight.getVisibility() == View.VISIBLE
				&& cbAgreement.isChecked();
		btnRegister.setEnabled(enable);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonRegisterNow:
			// The trimmed field text is sent, as it was checked.
			submitRegister(et_email.getText().toString().trim(), et_pwd.getText().toString().trim());
			break;

		default:
			break;
		}
	}

	/**
	 * 点击账号注册
	 */
	private void submitRegister(String email, String password) {
		// The loading view is hidden again in both request callbacks below.
		loadingView.show();
		trackCall(ApiRequests.register(appContext, PhoneRegisterEmailAndPwdActivity.class, account, password, "2", phone, email, vCode));
	}

	@Override
	public void onRequestSuccess(String url, ResponseStatus status, String msg,
			Object object, Object info) {
		loadingView.hide();
		// Only the register URL is acted on; a response for any other URL just hides the loading
		// view.
		if("http://api.auction.example/app/user/register".equals(url)) {
			ToastUtils.show(appContext, "注册成功，请登录");
			Intent intent = new Intent(this, LoginActivity.class);
			// CLEAR_TOP closes the activities above an existing LoginActivity in the task;
			// finish() also removes this screen when no such activity exists.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onRequestFailure(String url, ResponseStatus status, String msg,
			Object object, Object info) {
		loadingView.hide();
		if("http://api.auction.example/app/user/register".equals(url)) {
			ToastUtils.show(appContext, msg);
		}
	}


	/**
	 * Recomputes email validity from the trimmed text after every edit; both branches pass an
	 * empty message, so the email hint text always ends up cleared.
	 */
	final class EmailTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			tvEmailHint.setText("");
			String email = s.toString().trim();
			if(BitmapUtils.isEmail(email)) {
				showEmailHint(true,"");
			}else {
				showEmailHint(false, "");
			}
		}

	}
	/**
	 * Attached to both password fields: any change clears both hints and reruns the full check,
	 * which may set a format or mismatch hint again.
	 */
	final class PasswordTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			tvPwdHint.setText("");
			tvConfirmPwdHint.setText("");
			validatePasswords();
		}

	}

	/**
	 * A checkbox toggle only re-evaluates the button; the field ticks and hints are left as they
	 * are.
	 */
	final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			updateRegisterButton();
		}
	}
}
