/*
 * Account-name step of registration. AccountTextWatcher filters the text as it is typed: it strips
 * listed characters and cuts the text to ten. validateAccount and updateNextButton then switch the
 * tick icon, hint text and next button together. A click on next goes to SendCodeClickListener.
 * When the check-username response succeeds, PhoneRegisterActivity is started with the trimmed
 * account as its "account" extra; on failure the server message is shown.
 */
package com.cyderen.ac;

import android.content.Context;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.RegisterBackClickListener;
import unnamed.ResponseStatus;
import unnamed.SendCodeClickListener;
import unnamed.ToastUtils;

/**
 * 账号注册：账户名设置
 */
public class UserRegisterActivity extends BaseJiaDeActivity {

	//账户名
	@Bind(R.id.et_account)
	public EditText et_account;
	//状态提示
	@Bind(R.id.tvHint)
	TextView tvHint;
	//有效性状态标记，取值依次为(invisible,visible)
	@Bind(R.id.ivRight)
	ImageView ivRight;
	//下一步按钮
	@Bind(R.id.buttonNext)
	Button buttonNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		setContentView(R.layout.activity_register_name);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {

		titlebar.setLeftIcon(R.mipmap.left_arrow, new RegisterBackClickListener(this));
		et_account.addTextChangedListener(new AccountTextWatcher());
		buttonNext.setOnClickListener(new SendCodeClickListener(this));
	}

	/**
	 * Static accessor that lets helper classes holding the activity reach its application context.
	 */
	public static Context getContext(UserRegisterActivity activity) {
		return activity.appContext;
	}
	/**
	 * 移除输入中的无效字符（如 / : * ? < > | " 及空白字符）
	 */
	public static String stripInvalidChars(String input) throws PatternSyntaxException {
        // Inside the brackets \: is just a colon, so the set is / : * ? < > | " newline, tab and
        // space; the pattern is compiled on each call. Example: "a b/c" becomes "abc".
        Pattern pattern = Pattern.compile("[/\\:*?<>|\"\n\t ]");
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("");
    }
	/**
	 * 检验账号格式的有效性
	 */
	private void validateAccount(String text) {
		// The length rule is checked before the space rule; for example an 11-character name gets
		// the length hint and a disabled button.
		if (text.length() > 10) {
			tvHint.setText("账号不能超出10个字符");
			updateNextButton(false);
			return;
		}
		if (text.indexOf(' ') >= 0) {
			tvHint.setText("不允许账号中存在空格");
			updateNextButton(false);
			return;
		}

		updateNextButton(true);
	}

	/**
	 * 根据状态出现和隐藏控件
	 */
	private void updateNextButton(boolean isValid) {

		// The button, tick and hint always switch together. The caller sets the hint text, so a
		// false call with no text set shows whatever the hint last held.
		buttonNext.setEnabled(isValid);

		if (isValid) {
			ivRight.setVisibility(View.VISIBLE);
			tvHint.setVisibility(View.INVISIBLE);
		} else {
			ivRight.setVisibility(View.INVISIBLE);
			tvHint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRequestSuccess(String url, ResponseStatus status, String msg,
			Object object, Object info) {
		loadingView.hide();
		if("http://api.auction.example/app/user/register/checkusername".equals(url)) {
			Intent intent=new Intent(this,PhoneRegisterActivity.class);
			// The account is read from the field again when the response arrives, not taken from
			// the text that was checked.
			intent.putExtra("account", et_account.getText().toString().trim());
			startActivity(intent);
		}
	}

	@Override
	public void onRequestFailure(String url, ResponseStatus status, String msg,
			Object object, Object info) {
		loadingView.hide();
		if("http://api.auction.example/app/user/register/checkusername".equals(url)) {
			ToastUtils.show(appContext, msg);
		}
	}
	final class AccountTextWatcher implements TextWatcher {

		/**
		 * lastLength holds the field length after onTextChanged's clean-up and decides truncation
		 * in afterTextChanged; maxLength matches validateAccount's limit of 10.
		 */
		int lastLength = 0;
		int selectionEnd = 0;
		int maxLength = 10;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the field rather than s and trims it. setText below re-enters this watcher,
			// and it settles once the field itself has nothing to trim or strip.
			String text = et_account.getText().toString().trim();
			String input = stripInvalidChars(text);
			// The cleaned text is compared with the untrimmed field text, so surrounding spaces
			// alone also cause a rewrite.
			if (!et_account.getText().toString().equals(input)) {
				et_account.setText(input);
			}
			//光标移至末尾
			et_account.setSelection(et_account.length());
			lastLength = et_account.length();
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Example: pasting 13 characters leaves lastLength 13 with the cursor at the end, so
			// indices 10 to 13 are deleted and written back, leaving 10 characters.
			if(lastLength > maxLength) {
				selectionEnd = et_account.getSelectionEnd();
				s.delete(maxLength, selectionEnd);
				et_account.setText(s.toString());
			}
			String input = stripInvalidChars(s.toString());
			// Validation runs only on a pass with nothing left to strip; text under 3 characters
			// disables the button without setting any hint text.
			if(s.toString().equals(input)){
				if(s.toString().length()>=3){
					validateAccount(s.toString());
				}else {
					updateNextButton(false);
				}
			}
		}
	}
}
