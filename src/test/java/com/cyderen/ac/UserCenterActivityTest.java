/*
 * Tests the user center reached by logging in: the masked profile, collected sessions by year,
 * deleting a session, logging out, changing mail or phone, and the forgot-password link. logIn
 * goes through the login screen and waits for the user name, the sign that the user data has been
 * shown. Being package-private and static, it is also called from other test classes in
 * com.cyderen.ac. Which change path is offered depends on the registered type: demo is
 * mail-registered and phoneuser phone-registered, and the last test checks both branches.
 */
package com.cyderen.ac;

import static com.cyderen.ac.AccountScreens.clickForToast;
import static com.cyderen.ac.AccountScreens.type;
import static com.cyderen.testutil.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyderen.R;
import com.cyderen.model.FindPwdBindTypeResult;
import com.cyderen.model.UserInfoResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LocalCache;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Rule
    public AccountScreens screens = new AccountScreens();

    /** Logs in through the login screen, which opens the user center, and waits for its data. */
    static UserCenterActivity logIn(AccountScreens screens, String user, String password) {
        LoginActivity login = screens.open(LoginActivity.class, new Intent());
        type(login.et_account, user);
        type(login.et_pwd, password);
        clickForToast(login.btnLogin, "登录成功");
        UserCenterActivity center = screens.next(login, UserCenterActivity.class);
        // tv_username stays empty until the user data arrives, so a non-empty name means the
        // screen is filled.
        waitUntil(() -> center.tv_username.length() > 0);
        return center;
    }

    @Test
    public void showsCollectionsByYearDeletesOpensAndLogsOut() {
        UserCenterActivity center = logIn(screens, "demo", "demo123");
        assertEquals("demo", center.tv_username.getText().toString());
        // Phone and mail are shown masked with four stars, and the mail keeps the first three
        // characters of its name, as "dem" from demo shows.
        assertEquals("138****0001", center.tv_phone.getText().toString());
        assertEquals("dem****@mail.example", center.tv_mail.getText().toString());
        // The year button starts at 2024, which has two collected sessions.
        assertEquals("2024", center.btnSelectYear.getText().toString());
        assertEquals(2, center.gridView.getAdapter().getCount());

        center.gridView.performItemClick(null, 0, 0);
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(MyCollectArtListActivity.class.getName(), open.getComponent().getClassName());
        // The collection screen gets the tapped session as the "bean" extra, and CN2402 is the
        // first session of 2024.
        assertEquals("CN2402", ((UserInfoResult.SessionListBean) open.getSerializableExtra("bean")).SessionCode);

        center.btnSelectYear.performClick();
        // getPopupWindow is static and takes the activity; it gives the year popup whose list is
        // clicked next.
        ListView years = UserCenterActivity.getPopupWindow(center).getContentView().findViewById(R.id.pop_listview);
        // Position 1 is 2023, which has one session, so the grid shrinks to one cell.
        years.performItemClick(null, 1, 1);
        assertEquals("2023", center.btnSelectYear.getText().toString());
        assertEquals(1, center.gridView.getAdapter().getCount());

        // In delete mode the button's text switches to the cancel label.
        center.btnDelete.performClick();
        assertEquals(center.getString(R.string.button_cancel_del), center.btnDelete.getText().toString());
        // The cell is built straight from the adapter rather than taken from the grid's children,
        // and its delete icon still acts on the session.
        View cell = center.gridView.getAdapter().getView(0, null, center.gridView);
        cell.findViewById(R.id.iv_session_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_no confirms the delete here: the grid empties and the dialog is dismissed.
        dialog.findViewById(R.id.btn_no).performClick();
        waitUntil(() -> center.gridView.getAdapter().getCount() == 0);
        assertFalse(dialog.isShowing());

        // Logout clears the local login flag, starts the login screen and finishes the center.
        clickForToast(center.btnLogout, "已退出登录");
        assertFalse(LocalCache.getInstance(center).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertTrue(center.isFinishing());
    }

    @Test
    public void changesMailThroughPasswordAndCodeAndLinksForgotPassword() {
        UserCenterActivity center = logIn(screens, "demo", "demo123");
        center.btnModEmail.performClick();
        // For a mail-registered account, changing the mail first asks for the password.
        assertEquals(View.VISIBLE, center.ll_verifyPwd.getVisibility());
        center.btnForgetPwd.performClick();
        // Forgot password makes a request before starting its screen, hence the wait. The "result"
        // extra holds the full mail, unmasked.
        waitUntil(() -> shadowOf(center).peekNextStartedActivity() != null);
        Intent forgot = shadowOf(center).getNextStartedActivity();
        assertEquals(FindPwdVerifycodeActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("demo@mail.example", ((FindPwdBindTypeResult) forgot.getSerializableExtra("result")).mail);

        type(center.et_verifyPwd, "wrong12");
        center.btnNext_verifyPwd.performClick();
        // A wrong password shows the warning panel and keeps the user on the verify step.
        waitUntil(() -> center.panelWarning.getVisibility() == View.VISIBLE);
        type(center.et_verifyPwd, "demo123");
        center.btnNext_verifyPwd.performClick();
        waitUntil(() -> center.ll_bind.getVisibility() == View.VISIBLE);
        // The right password opens the bind step with the new-mail hint.
        assertEquals(center.getString(R.string.input_hint_email_new), center.et_bind_account.getHint().toString());

        // A refused address frees the code button for another one.
        type(center.et_bind_account, "demo@mail.example");
        clickForToast(center.btn_bind_vcode, "该邮箱已被使用");
        type(center.et_bind_account, "newmail@mail.example");
        clickForToast(center.btn_bind_vcode, "验证码发送成功,请查收");
        type(center.et_bind_vcode, screens.code("newmail@mail.example"));
        clickForToast(center.btnModify_bind, "邮箱修改成功");
        // After success the new mail is shown masked and rl_main is hidden.
        assertEquals("new****@mail.example", center.tv_mail.getText().toString());
        assertEquals(View.GONE, center.rl_main.getVisibility());

        // A code that can't be sent leaves forgot password open to another try.
        center.btnModEmail.performClick();
        // Stopping the server makes the forgot-password request fail. The test checks that the
        // button shows the network error and stays clickable.
        screens.server().stop();
        clickForToast(center.btnForgetPwd, center.getString(R.string.net_request_error));
        assertTrue(center.btnForgetPwd.isClickable());
    }

    /** Mail-registered accounts check the password before changing the mail and add a phone
     *  directly; phone-registered ones the other way round. */
    @Test
    public void branchesFollowTheRegisteredType() {
        UserCenterActivity mailUser = logIn(screens, "demo", "demo123");
        // The bind icons mark the registered type; for demo, the mail icon is the one shown.
        assertEquals(View.VISIBLE, mailUser.iv_bindEmail.getVisibility());
        assertEquals(View.INVISIBLE, mailUser.iv_bindPhone.getVisibility());
        // A phone change for a mail-registered account needs no password and no code.
        mailUser.btnModPhone.performClick();
        assertEquals(View.VISIBLE, mailUser.ll_noBind.getVisibility());
        assertEquals(mailUser.getString(R.string.input_hint_phone_new), mailUser.et_nobind_account.getHint().toString());
        type(mailUser.et_nobind_account, "13900000077");
        clickForToast(mailUser.btnModify_nobind, "手机号修改成功");
        assertEquals("139****0077", mailUser.tv_phone.getText().toString());

        // Logging in again opens a second center, this time for a phone-registered account.
        UserCenterActivity phoneUser = logIn(screens, "phoneuser", "phone123");
        assertEquals(View.INVISIBLE, phoneUser.iv_bindEmail.getVisibility());
        assertEquals(View.VISIBLE, phoneUser.iv_bindPhone.getVisibility());
        phoneUser.btnModEmail.performClick();
        assertEquals(View.VISIBLE, phoneUser.ll_noBind.getVisibility());
        type(phoneUser.et_nobind_account, "phone2@mail.example");
        clickForToast(phoneUser.btnModify_nobind, "邮箱修改成功");
        assertEquals("pho****@mail.example", phoneUser.tv_mail.getText().toString());

        phoneUser.btnModPhone.performClick();
        assertEquals(View.VISIBLE, phoneUser.ll_verifyPwd.getVisibility());
        // Five characters are refused with the fixed-length hint.
        type(phoneUser.et_verifyPwd, "12345");
        clickForToast(phoneUser.btnNext_verifyPwd, phoneUser.getString(R.string.ih_password_fixed_length));
        type(phoneUser.et_verifyPwd, "phone123");
        phoneUser.btnNext_verifyPwd.performClick();
        waitUntil(() -> phoneUser.ll_bind.getVisibility() == View.VISIBLE);
        assertEquals(phoneUser.getString(R.string.input_hint_phone_new), phoneUser.et_bind_account.getHint().toString());
        type(phoneUser.et_bind_account, "13900000066");
        clickForToast(phoneUser.btn_bind_vcode, "验证码发送成功,请查收");
        // A wrong code is refused and the bind step stays open, so the right code can follow.
        type(phoneUser.et_bind_vcode, "12345");
        clickForToast(phoneUser.btnModify_bind, "验证码不正确");
        type(phoneUser.et_bind_vcode, screens.code("13900000066"));
        clickForToast(phoneUser.btnModify_bind, "手机号修改成功");
        assertEquals("139****0066", phoneUser.tv_phone.getText().toString());
    }
}
