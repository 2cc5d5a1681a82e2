/*
 * First step of password recovery: the user enters an account name, the screen asks the server how
 * that account is bound, and then it requests a verification code by email or SMS. The account
 * watcher strips disallowed characters, caps the length and toggles the next button, whose
 * listener reaches requestVerification through triggerVerification. onRequestSuccess chains the
 * calls. The first response is kept in bindResult and picks the code request, and the code
 * response opens the verify-code screen with that stored result.
 */
package com.cyderen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyderen.R;
import com.cyderen.model.FindPwdBindTypeResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.ApiRequests;
import unnamed.FindPwdUserCloseListener;
import unnamed.FindPwdUserSubmitListener;
import unnamed.ResponseStatus;
import unnamed.ToastUtils;

/**
 * 找回密码页面 - 填写用户名
 *
 */
public class FindPwdUserActivity extends BaseJiaDeActivity {

	@Bind(R.id.et_account)
	public EditText	et_account;
	@Bind(R.id.buttonNext)
	Button			buttonNext;

	private FindPwdBindTypeResult bindResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		setContentView(R.layout.activity_findpwd_user);

		ButterKnife.bind(this);

		initListeners();
	}

	private void initListeners() {
		titlebar.setLeftIcon(R.mipmap.left_arrow, new FindPwdUserCloseListener(this));
		et_account.addTextChangedListener(new AccountTextWatcher());
		buttonNext.setOnClickListener(new FindPwdUserSubmitListener(this));
	}

	/**
	 * Static entry point that lets the separate submit listener start the private request.
	 */
	public static void triggerVerification(FindPwdUserActivity activity) {
		activity.requestVerification();
	}

	private void requestVerification() {
		String username = et_account.getText().toString().trim();
		loadingView.show();
		trackCall(ApiRequests.getBackPassword(appContext, FindPwdUserActivity.class, username));
	}

	public static String stripIllegalChars(String input) throws PatternSyntaxException {
		// Removes slash, colon, asterisk, question mark, angle brackets, pipe, double quote,
		// newline, tab and space. The backslash only escapes the colon. For example, "a b:c"
		// becomes "abc".
		String regEx = "[/\\:*?<>|\"\n\t ]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(input);
		return m.replaceAll("");
	}

	private void validateAccount(String account) {
		if (account.length() > 30) {
			return;
		}

		if (account.indexOf(' ') >= 0) {
			// 不能包含空格
			setNextButtonEnabled(false);
			return;
		}
		setNextButtonEnabled(true);
	}

	private void setNextButtonEnabled(boolean toEnable) {
		buttonNext.setEnabled(toEnable);
	}

	@Override
	public void onRequestSuccess(String serviceUri, ResponseStatus apiCallStatus,
			String errorMessage, Object data, Object tag) {
		if ("http://api.auction.example/app/user/backpassword".equals(serviceUri)) {
			bindResult = (FindPwdBindTypeResult) data;
			// The value of type picks the next request. Any other value ends the flow here and
			// shows the server's text.
			String type = bindResult.type;

			if ("1".equals(type)) {
				// 已绑定邮箱
				String mail = bindResult.mail;
				// The loading view is still showing here, so it stays up across both calls until
				// the second response hides it.
				trackCall(ApiRequests.sendMailVerifyCode(appContext,
						FindPwdUserActivity.class, mail, "0"));
			} else if ("2".equals(type)) {
				// 已绑定手机
				String mobile = bindResult.mobile;
				trackCall(ApiRequests.sendMobileVerifyCode(appContext,
						FindPwdUserActivity.class, mobile, "0"));
			} else {
				loadingView.hide();
				ToastUtils.show(appContext, bindResult.text);
			}
		} else if ("http://api.auction.example/app/user/verifycode/mobile".equals(serviceUri)
				|| "http://api.auction.example/app/user/verifycode/mail".equals(serviceUri)) {
			// 已发送邮件或短信
			loadingView.hide();
			Intent intent = new Intent(this,
					FindPwdVerifycodeActivity.class);
			intent.putExtra("username", et_account.getText().toString().trim());
			// Passing bindResult as an extra requires FindPwdBindTypeResult to be Serializable or
			// Parcelable.
			intent.putExtra("result", bindResult);
			startActivity(intent);
		}

	}

	@Override
	public void onRequestFailure(String serviceUri, ResponseStatus apiCallStatus,
			String errorMessage, Object data, Object tag) {
		loadingView.hide();
		if ("http://api.auction.example/app/user/backpassword".equals(serviceUri)
				|| "http://api.auction.example/app/user/verifycode/mobile".equals(serviceUri)
				|| "http://api.auction.example/app/user/verifycode/mail".equals(serviceUri)) {
			ToastUtils.show(
					appContext, errorMessage);
		}
	}

	final class AccountTextWatcher implements TextWatcher {
		/**
		 * lastLength holds the field length after stripping, so afterTextChanged can tell whether
		 * the text exceeds maxLength.
		 */
		int	lastLength	= 0;
		int	cursorEnd	= 0;
		int	maxLength	= 30;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// setText runs only when stripping changed the text. The nested callback it triggers
			// then finds nothing to strip and stops.
			String text = et_account.getText().toString();
			String stripped = FindPwdUserActivity.stripIllegalChars(text);
			if (!text.equals(stripped)) {
				et_account.setText(stripped);
			}
			et_account.setSelection(et_account.length());
			lastLength = et_account.length();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Past maxLength, the text from position 30 to the cursor end is deleted. For example,
			// 32 characters with the cursor at the end are cut back to 30.
			if (lastLength > maxLength) {
				cursorEnd = et_account.getSelectionEnd();
				editable.delete(maxLength, cursorEnd);
				et_account.setText(editable.toString());
			}

			String stripped = FindPwdUserActivity.stripIllegalChars(editable.toString());
			// The button changes only once no illegal characters remain, and empty text always
			// disables it.
			if (editable.toString().equals(stripped)) {
				if (editable.toString().length() > 0) {
					validateAccount(editable.toString());
				} else {
					setNextButtonEnabled(false);
				}
			}
		}
	}
}
