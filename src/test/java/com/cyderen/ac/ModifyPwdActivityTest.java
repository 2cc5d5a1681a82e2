/*
 * Logs in as demo, opens the password change screen from the user center and checks its
 * validation, a wrong old password and a successful change. It then proves the change reached the
 * account: a fresh login screen refuses the old password and accepts the new one.
 */
package com.cyderen.ac;

import static com.cyderen.ac.AccountScreens.clickForToast;
import static com.cyderen.ac.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyderen.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    @Rule
    public AccountScreens screens = new AccountScreens();

    @Test
    public void newPasswordThenLogsIn() {
        UserCenterActivity center = UserCenterActivityTest.logIn(screens, "demo", "demo123");
        center.btnModPass.performClick();
        ModifyPwdActivity modify = screens.next(center, ModifyPwdActivity.class);

        // The old password here is wrong on purpose and the two new ones differ, so the confirm
        // hint appears and the button stays disabled.
        type(modify.et_oldpwd, "demo321");
        type(modify.et_pwd, "newpwd1");
        type(modify.et_confirm_pwd, "newpwd2");
        assertEquals(modify.getString(R.string.ih_password_not_unify), modify.tvConfirmPwdHint.getText().toString());
        assertFalse(modify.btnModifyPwd.isEnabled());
        type(modify.et_confirm_pwd, "newpwd1");
        assertTrue(modify.btnModifyPwd.isEnabled());
        // After refusing the wrong old password, the screen stays open for another try.
        clickForToast(modify.btnModifyPwd, "原密码错误");
        assertFalse(modify.isFinishing());

        type(modify.et_oldpwd, "demo123");
        clickForToast(modify.btnModifyPwd, "密码修改成功");
        assertTrue(modify.isFinishing());

        // A new login screen is used, so the check runs against the stored account and not the
        // session just used.
        LoginActivity login = screens.open(LoginActivity.class, new Intent());
        type(login.et_account, "demo");
        type(login.et_pwd, "demo123");
        clickForToast(login.btnLogin, "用户名或密码错误");
        type(login.et_pwd, "newpwd1");
        clickForToast(login.btnLogin, "登录成功");
    }
}
