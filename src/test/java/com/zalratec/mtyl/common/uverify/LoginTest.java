/*
 * Logs in a guest from the "my" tab's gated nickname, which first opens OneKeyLoginActivity.
 * guestAtLogin starts the guest phone, then serves the named data set for the requests that
 * follow. "start" is a known user, "login-new" a new one sent to the invite-code page, and the
 * other two give a login without a refresh token and a refused one. SMS tests switch to the number
 * form and type the code; password tests go through tv_pass_login to LoginActivity. Success is
 * checked in UserSession and in the tab that MainActivity shows.
 */
package com.zalratec.mtyl.common.uverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.patient.pager.home.InviteCodeActivity;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.account.LoginActivity;
import com.zalratec.mtyl.patient.pager.home.UserHomeFragment;
import com.zalratec.mtyl.patient.pager.my.MyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import com.zalratec.mtyl.common.StartTest;

/** Logging in from a login-gated tile, by SMS code and by password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private void guestAtLogin(String data) throws Exception {
        phone = StartTest.startPhone("start-phone-guest.json");
        // Served after start-up, so the login answers come from this data set rather than the
        // guest start data.
        Phone.serve(new File("src/test/resources/jobs/" + data));
        // the "my" tab's nickname is gated: a guest gets the login page
        phone.click("rbMainMy").click("tvNickName");
        assertTrue(phone.current() instanceof OneKeyLoginActivity);
    }

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void logsInBySmsCode() throws Exception {
        guestAtLogin("start");
        // tv_switch leaves the one-key page for the number form, and the button sends the code and
        // opens InputSmsActivity.
        phone.click("tv_switch").type("etPhoneNumber", "13800000000").click("button");
        assertTrue(phone.current() instanceof InputSmsActivity);
        // Six digits complete the code view, which sends the login without any further tap.
        phone.type("verify_code_view", "123456");
        phone.waitForNetwork();

        assertTrue(phone.current() instanceof MainActivity);
        assertTrue(UserSession.getInstance().isVerified());
        // The uid comes from the "start" data's login answer.
        assertEquals(1001, UserSession.getInstance().getUid());
        assertTrue(StartTest.shownTab((MainActivity) phone.current()) instanceof UserHomeFragment);
    }

    @Test
    public void aNewUserGivesAGenderOnTheInviteCodePage() throws Exception {
        guestAtLogin("login-new");
        phone.click("tv_switch").type("etPhoneNumber", "13800000000").click("button");
        phone.type("verify_code_view", "123456");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof InviteCodeActivity);
        // Without a gender the page only toasts and stays.
        phone.click("更新");
        assertEquals("请选择性别", phone.lastToast());

        phone.click("cbMan").click("更新");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof MainActivity);
    }

    @Test
    public void theInviteCodePageRefusesTwoDifferentPasswords() throws Exception {
        guestAtLogin("login-new");
        phone.click("tv_switch").type("etPhoneNumber", "13800000000").click("button");
        phone.type("verify_code_view", "123456");
        phone.waitForNetwork();
        // The passwords differ only in their last digit; the page must toast and stay on
        // InviteCodeActivity.
        phone.type("etNewPassword", "abc12345").type("etNewPassword2", "abc12346").click("cbMan").click("更新");
        phone.waitForNetwork();
        assertEquals("两次输入的密码不一致", phone.lastToast());
        assertTrue(phone.current() instanceof InviteCodeActivity);
    }

    @Test
    public void aLoginWithoutARefreshTokenStillOpensTheNextPage() throws Exception {
        guestAtLogin("login-no-refresh-token");
        phone.click("tv_switch").type("etPhoneNumber", "13800000000").click("button");
        phone.type("verify_code_view", "123456");
        phone.waitForNetwork();
        // A login answer with no refresh token still goes on to the invite-code page.
        assertTrue(phone.current() instanceof InviteCodeActivity);
    }

    @Test
    public void logsInByPasswordAfterRefusingAnEmptyPhoneNumber() throws Exception {
        guestAtLogin("start");
        // Tapping login with both fields empty raises the phone-number toast and stays on
        // LoginActivity.
        phone.click("tv_pass_login").click("btnLogin_login");
        assertTrue(phone.current() instanceof LoginActivity);
        // The last entry of toasts() is the most recent toast.
        assertEquals("请输入手机号", phone.toasts().get(phone.toasts().size() - 1));

        phone.type("etAccount_login", "13800000000").type("etPassword_login", "123456").click("btnLogin_login");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof MainActivity);
        assertTrue(UserSession.getInstance().isVerified());
        // the logged-in role's home shows at once, not an empty frame under the bar
        assertTrue(StartTest.shownTab((MainActivity) phone.current()) instanceof UserHomeFragment);
        // the bar, left on 我的 when the login began, holds 首页, and its tabs open their pages
        assertTrue(((RadioButton) phone.find("rbMainHome")).isChecked());
        phone.click("rbMainMy");
        assertTrue(StartTest.shownTab((MainActivity) phone.current()) instanceof MyFragment);
    }

    @Test
    public void aRefusedPasswordShowsTheServersMessageAndStays() throws Exception {
        guestAtLogin("login-refused");
        phone.click("tv_pass_login").type("etAccount_login", "13800000000").type("etPassword_login", "654321")
                .click("btnLogin_login");
        phone.waitForNetwork();

        assertTrue(phone.current() instanceof LoginActivity);
        // The toast carries the server's own refusal message, and the page stays open.
        assertEquals("密码错误", phone.toasts().get(phone.toasts().size() - 1));
    }
}
