/*
 * Runs mail-based password recovery end to end against the server. The test asks for a code and
 * waits out the resend countdown. It checks that a superseded code is refused and the newest is
 * accepted, then sets a new password. Finally it confirms on the login screen that only the new
 * password works.
 */
package com.cyderen.ac;

import static com.cyderen.ac.AccountScreens.clickForToast;
import static com.cyderen.ac.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyderen.R;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @Rule
    public AccountScreens screens = new AccountScreens();

    @Test
    public void resetsPasswordByMailCode() {
        FindPwdUserActivity user = screens.open(FindPwdUserActivity.class, new Intent());
        type(user.et_account, "demo");
        user.buttonNext.performClick();

        FindPwdVerifycodeActivity vcode = screens.next(user, FindPwdVerifycodeActivity.class);
        assertEquals("验证码已发送至邮箱 dem*@mail.example", vcode.tv_Hint.getText().toString());
        // Read before the resend, so this code becomes stale once the resend below succeeds.
        String first = screens.code("demo@mail.example");
        // The button is still counting down at 100 s and offers resend by 130 s.
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        assertFalse(vcode.btn_verifycode.isEnabled());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(vcode.getString(R.string.label_get_again), vcode.btn_verifycode.getText().toString());
        clickForToast(vcode.btn_verifycode, "验证码发送成功,请查收");
        type(vcode.et_verifycode, first);
        // The first code is refused after the resend, so only the latest code is valid.
        clickForToast(vcode.buttonNext, "验证码错误");
        type(vcode.et_verifycode, screens.code("demo@mail.example"));
        vcode.buttonNext.performClick();

        FindPwdNewPwdActivity newPwd = screens.next(vcode, FindPwdNewPwdActivity.class);
        type(newPwd.et_pwd, "newpass1");
        type(newPwd.et_confirm_pwd, "newpass1");
        clickForToast(newPwd.btnNewPwd, "密码已重置，请重新登录");

        LoginActivity login = screens.next(newPwd, LoginActivity.class);
        type(login.et_account, "demo");
        type(login.et_pwd, "demo123");
        // The old password fails once the reset has gone through.
        clickForToast(login.btnLogin, "用户名或密码错误");
        type(login.et_pwd, "newpass1");
        clickForToast(login.btnLogin, "登录成功");
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
    }
}
