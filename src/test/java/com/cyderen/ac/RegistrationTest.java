/*
 * Walks both sign-up paths to a working login. The phone path goes account name, then phone and
 * code, then mail and password; the mail path goes mail and code, then phone and password. Each
 * screen is taken from the previous one with screens.next, and verification codes come from
 * screens.code for the number or address used. The last screen must open the login screen with
 * FLAG_ACTIVITY_CLEAR_TOP, which logIn checks before signing in with the new details.
 */
package com.cyderen.ac;

import static com.cyderen.ac.AccountScreens.clickForToast;
import static com.cyderen.ac.AccountScreens.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Rule
    public AccountScreens screens = new AccountScreens();

    @Test
    public void registersByPhone() {
        UserRegisterActivity name = screens.open(UserRegisterActivity.class, new Intent());
        type(name.et_account, "newbie");
        // Any non-empty account name enables the next button.
        assertTrue(name.buttonNext.isEnabled());
        name.buttonNext.performClick();

        PhoneRegisterActivity phone = screens.next(name, PhoneRegisterActivity.class);
        type(phone.et_phone, "13900000009");
        clickForToast(phone.btn_verifycode, "验证码发送成功,请查收");
        // Once a code is sent, the button shows a countdown of digits followed by "s" and stays
        // disabled until the countdown ends.
        assertTrue(phone.btn_verifycode.getText().toString().matches("\\d+s"));
        assertFalse(phone.btn_verifycode.isEnabled());
        type(phone.et_verifycode, screens.code("13900000009"));
        phone.buttonNext.performClick();

        PhoneRegisterEmailAndPwdActivity form = screens.next(phone, PhoneRegisterEmailAndPwdActivity.class);
        type(form.et_email, "newbie@mail.example");
        // A blank at an end is ignored, as the login screen ignores it.
        type(form.et_pwd, "secret1 ");
        type(form.et_confirm_pwd, "secret1 ");
        // The passwords match, but registering stays disabled until the agreement box is checked.
        assertFalse(form.btnRegister.isEnabled());
        form.cbAgreement.setChecked(true);
        clickForToast(form.btnRegister, "注册成功，请登录");
        assertTrue(form.isFinishing());

        // Logging in with "secret1" and no trailing blank proves the blank was dropped at
        // registration.
        logIn(screens.next(form, LoginActivity.class), "newbie", "secret1");
    }

    @Test
    public void registersByEmail() {
        // The account name step is skipped, so the name is passed as the "account" extra that step
        // would have supplied.
        Intent start = new Intent().putExtra("account", "mailfan");
        PhoneRegisterActivity phone = screens.open(PhoneRegisterActivity.class, start);
        phone.tv_emailRegister.performClick();

        EmailRegisterActivity email = screens.next(phone, EmailRegisterActivity.class);
        type(email.et_email, "mailfan@mail.example");
        clickForToast(email.btn_verifycode, "验证码发送成功,请查收");
        type(email.et_verifycode, screens.code("mailfan@mail.example"));
        email.buttonNext.performClick();

        EmailRegisterPhoneAndPwdActivity form = screens.next(email, EmailRegisterPhoneAndPwdActivity.class);
        type(form.et_phone, "13900000008");
        type(form.et_pwd, "secret2");
        type(form.et_confirm_pwd, "secret2");
        form.cbAgreement.setChecked(true);
        clickForToast(form.btnRegister, "注册成功，请登录");

        logIn(screens.next(form, LoginActivity.class), "mailfan", "secret2");
    }

    private static void logIn(LoginActivity login, String user, String pwd) {
        // The login screen must carry CLEAR_TOP, so that if a login screen is already in the task,
        // the screens above it are closed.
        assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        type(login.et_account, user);
        type(login.et_pwd, pwd);
        clickForToast(login.btnLogin, "登录成功");
    }
}
