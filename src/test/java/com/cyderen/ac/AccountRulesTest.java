/*
 * Checks the rules of the account screens against the server: which characters and lengths account
 * fields keep, when the next and register buttons are enabled, the email, phone and password
 * checks with their hints, the verification-code countdown, and where password recovery sends the
 * code. Screens come from the AccountScreens rule. type lets text watchers run, and clickForToast
 * waits for the toast the click produces.
 */
package com.cyderen.ac;

import static com.cyderen.ac.AccountScreens.clickForToast;
import static com.cyderen.ac.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cyderen.R;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Rule
    public AccountScreens screens = new AccountScreens();

    @Test
    public void accountNamesAreCleanedAndLimited() {
        UserRegisterActivity reg = screens.open(UserRegisterActivity.class, new Intent());
        // Two letters leave next disabled, while the cleaned five-letter name below enables it.
        type(reg.et_account, "ab");
        assertFalse(reg.buttonNext.isEnabled());
        // Slashes, spaces, colons and asterisks are dropped as they are typed, leaving five
        // letters and showing ivRight.
        type(reg.et_account, "a/b c:d*e");
        assertEquals("abcde", reg.et_account.getText().toString());
        assertTrue(reg.buttonNext.isEnabled());
        assertEquals(View.VISIBLE, reg.ivRight.getVisibility());
        // The register screen keeps only the first ten characters of twelve.
        type(reg.et_account, "abcdefghijkl");
        assertEquals("abcdefghij", reg.et_account.getText().toString());
        type(reg.et_account, "demo");
        // An account name the server already holds is refused only when next is clicked, with the
        // exact toast text checked.
        clickForToast(reg.buttonNext, "用户名已存在");

        FindPwdUserActivity find = screens.open(FindPwdUserActivity.class, new Intent());
        // The recovery field also drops angle brackets, bars and question marks. Its limit is
        // thirty characters, so a 35-character input keeps 30.
        type(find.et_account, "a<b>|c?");
        assertEquals("abc", find.et_account.getText().toString());
        assertTrue(find.buttonNext.isEnabled());
        type(find.et_account, "abcdefghij0123456789abcdefghij01234");
        assertEquals(30, find.et_account.length());
        type(find.et_account, "");
        assertFalse(find.buttonNext.isEnabled());
    }

    @Test
    public void passwordsEmailsAndPhonesAreChecked() {
        Intent fromPhone = new Intent().putExtra("account", "newbie").putExtra("phone", "13900000009")
                .putExtra("vCode", "123456");
        PhoneRegisterEmailAndPwdActivity form = screens.open(PhoneRegisterEmailAndPwdActivity.class, fromPhone);
        // An address with no dot after the at sign leaves the email tick hidden, and the longer
        // one shows it.
        type(form.et_email, "newbie@mail");
        assertEquals(View.INVISIBLE, form.ivEmailRight.getVisibility());
        type(form.et_email, "newbie@mail.example");
        assertEquals(View.VISIBLE, form.ivEmailRight.getVisibility());
        // Five characters bring up the is_password_check hint.
        type(form.et_pwd, "12345");
        assertEquals(form.getString(R.string.is_password_check), form.tvPwdHint.getText().toString());
        type(form.et_pwd, "123456");
        // A mismatched confirmation shows its hint and keeps register disabled even with the
        // agreement checked. Register needs both a match and the checkbox.
        type(form.et_confirm_pwd, "123457");
        assertEquals(form.getString(R.string.ih_password_not_unify), form.tvConfirmPwdHint.getText().toString());
        form.cbAgreement.setChecked(true);
        assertFalse(form.btnRegister.isEnabled());
        type(form.et_confirm_pwd, "123456");
        assertTrue(form.btnRegister.isEnabled());
        form.cbAgreement.setChecked(false);
        assertFalse(form.btnRegister.isEnabled());

        EmailRegisterPhoneAndPwdActivity byMail = screens.open(EmailRegisterPhoneAndPwdActivity.class, new Intent());
        // This eleven-digit number fails the phone check and the next one passes it.
        type(byMail.et_phone, "12345678901");
        assertEquals(View.INVISIBLE, byMail.ivPhoneRight.getVisibility());
        type(byMail.et_phone, "13900000008");
        assertEquals(View.VISIBLE, byMail.ivPhoneRight.getVisibility());

        FindPwdNewPwdActivity newPwd = screens.open(FindPwdNewPwdActivity.class, new Intent());
        // Seventeen characters don't earn the tick. The fifteen-character confirmation then
        // mismatches, so the button stays disabled.
        type(newPwd.et_pwd, "12345678901234567");
        assertEquals(View.INVISIBLE, newPwd.ivPwdRight.getVisibility());
        type(newPwd.et_pwd, "1234567890123456");
        type(newPwd.et_confirm_pwd, "123456789012345");
        assertEquals(newPwd.getString(R.string.ih_password_not_unify), newPwd.tvConfirmPwdHint.getText().toString());
        assertFalse(newPwd.btnNewPwd.isEnabled());
    }

    @Test
    public void countdownHoldsBackTheCodeButton() {
        PhoneRegisterActivity phone = screens.open(PhoneRegisterActivity.class, new Intent().putExtra("account", "newbie"));
        // The code button is disabled only while the phone field is empty; an invalid number still
        // enables it and is refused on click.
        assertFalse(phone.btn_verifycode.isEnabled());
        type(phone.et_phone, "12345678901");
        clickForToast(phone.btn_verifycode, "请输入手机号");
        type(phone.et_phone, "13900000009");
        clickForToast(phone.btn_verifycode, "验证码发送成功,请查收");
        // Changing the number after a successful send doesn't stop the countdown. It still shows
        // seconds at 100 s and has ended by 130 s.
        type(phone.et_phone, "13900000007");
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        assertTrue(phone.btn_verifycode.getText().toString().matches("\\d+s"));
        assertFalse(phone.btn_verifycode.isEnabled());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(phone.getString(R.string.label_get_again), phone.btn_verifycode.getText().toString());
        assertTrue(phone.btn_verifycode.isEnabled());

        type(phone.et_phone, "13800000001");
        // A number the server already uses gives its toast and starts no countdown, so the button
        // stays enabled.
        clickForToast(phone.btn_verifycode, "该手机号已被使用");
        assertTrue(phone.btn_verifycode.isEnabled());
        type(phone.et_verifycode, "x");
        // A wrong code is refused when next is clicked.
        clickForToast(phone.buttonNext, "验证码错误");

        EmailRegisterActivity email = screens.open(EmailRegisterActivity.class, new Intent().putExtra("account", "newbie"));
        type(email.et_email, "demo@mail");
        // On the email screen the code button stays disabled until the address passes the check.
        assertFalse(email.btn_verifycode.isEnabled());
        type(email.et_email, "demo@mail.example");
        clickForToast(email.btn_verifycode, "该邮箱已被使用");
        assertTrue(email.btn_verifycode.isEnabled());
    }

    @Test
    public void recoveryFollowsTheMobileBindType() {
        FindPwdUserActivity user = screens.open(FindPwdUserActivity.class, new Intent());
        type(user.et_account, "nobody");
        // An unknown user is refused before any code is sent.
        clickForToast(user.buttonNext, "用户不存在");
        type(user.et_account, "phoneuser");
        user.buttonNext.performClick();

        FindPwdVerifycodeActivity vcode = screens.next(user, FindPwdVerifycodeActivity.class);
        assertEquals("验证码已发送至手机 138****0002", vcode.tv_Hint.getText().toString());
        // Waits out the countdown the automatic send started, so resend is enabled.
        ShadowLooper.idleMainLooper(130, TimeUnit.SECONDS);
        clickForToast(vcode.btn_verifycode, "验证码发送成功,请查收");
        // Read after the resend, so this is the newest code the server sent to that phone.
        String code = screens.code("13800000002");
        type(vcode.et_verifycode, code);
        vcode.buttonNext.performClick();

        FindPwdNewPwdActivity newPwd = screens.next(vcode, FindPwdNewPwdActivity.class);
        // The new-password screen receives the account and the accepted code as extras.
        assertEquals("phoneuser", newPwd.getIntent().getStringExtra("username"));
        assertEquals(code, newPwd.getIntent().getStringExtra("code"));
    }
}
