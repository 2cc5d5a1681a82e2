/*
 * Tests the login screen against the server. The button enables once an account is typed. A
 * missing password gives the pwd_length toast and the loading view stays gone. A wrong password
 * keeps the screen open. The right password marks LocalCache logged in, starts UserCenterActivity
 * and finishes the screen. The second test checks that the find-password and register links start
 * their screens.
 */
package com.cyderen.ac;

import static com.cyderen.ac.AccountScreens.clickForToast;
import static com.cyderen.ac.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyderen.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LocalCache;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public AccountScreens screens = new AccountScreens();

    @Test
    public void logsInWithGoodCredentialsOnly() {
        // Starts logged out, so the later isLoggedIn check shows that this login set the flag.
        LocalCache.getInstance(RuntimeEnvironment.getApplication()).setLoggedIn(false);
        LoginActivity login = screens.open(LoginActivity.class, new Intent());

        assertFalse(login.btnLogin.isEnabled());
        type(login.et_account, "demo");
        assertTrue(login.btnLogin.isEnabled());

        // The password check fails on click without the loading view ever showing.
        clickForToast(login.btnLogin, login.getString(R.string.pwd_length));
        assertEquals(View.GONE, login.loadingView.getVisibility());

        type(login.et_pwd, "demo321");
        clickForToast(login.btnLogin, "用户名或密码错误");
        // A refused login leaves the screen open for another try.
        assertFalse(login.isFinishing());

        type(login.et_pwd, "demo123");
        clickForToast(login.btnLogin, "登录成功");
        assertTrue(LocalCache.getInstance(login).isLoggedIn());
        assertEquals("com.cyderen.ac.UserCenterActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void linksOpenFindPasswordAndRegister() {
        LoginActivity login = screens.open(LoginActivity.class, new Intent());
        login.btnFindPwd.performClick();
        screens.next(login, FindPwdUserActivity.class);
        // Both links are clicked on the same login screen, each followed by waiting for the screen
        // it starts.
        login.btnRegister.performClick();
        screens.next(login, UserRegisterActivity.class);
    }
}
