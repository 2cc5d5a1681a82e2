/*
 * Last step of password recovery: the user types a new password twice, and it is sent with the
 * username and code carried in the intent. One watcher class on both fields runs
 * validatePasswords, which sets the tick and hint for each field. updateSubmitButton enables the
 * button only when both ticks are visible. A click sends the update request, and on success the
 * server's message is shown and the login screen opened.
 */
package com.cyderen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyderen.R;
import com.cyderen.model.BaseResult;

import unnamed.ApiRequests;
import unnamed.BitmapUtils;
import unnamed.FindPwdNewPwdCloseListener;
import unnamed.ResponseStatus;
import unnamed.ToastUtils;

public class FindPwdNewPwdActivity extends BaseJiaDeActivity implements View.OnClickListener {
	@Bind(R.id.et_pwd)
	public EditText et_pwd;
	@Bind(R.id.tvPwdHint)
	TextView tvPwdHint;
	@Bind(R.id.ivPwdRight)
	ImageView ivPwdRight;
	@Bind(R.id.et_confirm_pwd)
	EditText et_confirm_pwd;
	@Bind(R.id.tvConfirmPwdHint)
	TextView tvConfirmPwdHint;
	@Bind(R.id.ivConfirmPwdRight)
	ImageView ivConfirmPwdRight;
	@Bind(R.id.btnNewPwd)
	Button btnNewPwd;

	private String username;
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		setContentView(R.layout.activity_findpwd_newpwd);
		ButterKnife.bind(this);
		// Both extras come from the previous screen and are sent unchanged with the new password.
		username = getIntent().getStringExtra("username");
		code = getIntent().getStringExtra("code");

		initListeners();

	}

	private void initListeners() {
		titlebar.setLeftIcon(R.mipmap.left_arrow, new FindPwdNewPwdCloseListener(this));
		et_pwd.addTextChangedListener(new NewPwdTextWatcher());
		et_confirm_pwd.addTextChangedListener(new NewPwdTextWatcher());
		btnNewPwd.setOnClickListener(this);
	}

	private void validatePasswords() {
		// Neither value is trimmed here, so a space typed at either end is part of both the check
		// and the submitted password.
		String pwd = et_pwd.getText().toString();
		String confirmPwd = et_confirm_pwd.getText().toString();
		if (!BitmapUtils.checkPassword(pwd)) {
			updatePwdHint(false,
					getResources().getString(R.string.is_password_check));
		} else {
			updatePwdHint(true, "");
		}
		// A mismatch shows a message, while matching but empty fields hide the confirm tick
		// silently. For example, both fields empty leaves the button disabled with no text.
		if (!pwd.equals(confirmPwd)) {
			updateConfirmPwdHint(false,
					getResources().getString(R.string.ih_password_not_unify));
		} else {
			if (pwd.length() == 0) {
				updateConfirmPwdHint(false, "");
			} else {
				updateConfirmPwdHint(true, "");
			}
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
		updateSubmitButton();
	}

	private void updateConfirmPwdHint(boolean ok, String msg) {
		if (ok) {
			ivConfirmPwdRight.setVisibility(View.VISIBLE);
			tvConfirmPwdHint.setText("");
		} else {
			ivConfirmPwdRight.setVisibility(View.INVISIBLE);
			tvConfirmPwdHint.setText(msg);
		}
		updateSubmitButton();
	}

	/**
	 * There is no agreement box on this screen, so the two ticks alone decide the button.
	 */
	private void updateSubmitButton() {
		boolean enabled = ivPwdRight.getVisibility() == View.VISIBLE
				&& ivConfirmPwdRight.getVisibility() == View.VISIBLE;
		btnNewPwd.setEnabled(enabled);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNewPwd:
			newPwd(et_pwd.getText().toString());
			break;
		}
	}

	private void newPwd(String pwd) {
		loadingView.show();
		trackCall(ApiRequests.updatePassword(appContext,
				FindPwdNewPwdActivity.class, username, pwd, code));
	}

	@Override
	public void onRequestSuccess(String serviceUri,
			ResponseStatus apiCallStatus, String errorMessage,
			Object data, Object tag) {
		loadingView.hide();

		// 更新密码成功, 跳到登录页面
		if ("http://api.auction.example/app/user/updatepassword".equals(serviceUri)) {
			// The cast expects the request layer to hand back a BaseResult for this call, and its
			// msg is shown as the confirmation text.
			BaseResult result = (BaseResult) data;
			ToastUtils.show(
					appContext,result.msg);
			Intent intent = new Intent(this, LoginActivity.class);
			// If a login screen is already in the task, CLEAR_TOP drops the screens above it, and
			// finish removes this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onRequestFailure(String serviceUri,
			ResponseStatus apiCallStatus, String errorMessage,
			Object data, Object tag) {
		loadingView.hide();
		// The loading view is hidden for any response, but the error is shown only for this
		// request.
		if ("http://api.auction.example/app/user/updatepassword".equals(serviceUri)) {
			ToastUtils.show(appContext, errorMessage);
		}
	}

	final class NewPwdTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			tvPwdHint.setText("");
			tvConfirmPwdHint.setText("");
			validatePasswords();
		}

		@Override
		public void beforeTextChanged(CharSequence s,
				int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s,
				int start, int before, int count) {
		}
	}

}
