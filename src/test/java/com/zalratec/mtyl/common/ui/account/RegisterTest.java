/*
 * Opens the register form from the login page reached through the "my" tab, fills every field and
 * ticks consent, then submits. fillTheForm leaves the phone on the form with any requests made
 * during filling already answered. A correct submission leaves the form, shows the success toast
 * and keeps the phone number as the login account. A mismatched confirmation stays on the form
 * with an error toast.
 */
package com.zalratec.mtyl.common.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.session.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering from the login page's register link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    private void fillTheForm(String confirmPassword) throws Exception {
        // The app starts as a guest with the "account" job serving its requests, so the register
        // call below has an answer ready.
        phone = StartTest.startPhone("start-phone-guest.json", "account");
        phone.click("rbMainMy").click("tvNickName").click("register");
        assertTrue(phone.current() instanceof RegisterActivity);
        phone.type("etRegisterName", "李四").type("etIDCard", "110101199003070011")
                .type("etPhoneNumber", "13900000000").type("etVerificationCode", "123456")
                .type("etSetPassword", "abc12345").type("etSetPassword2", confirmPassword)
                .click("arlConsent");
        // Waiting after the consent tap lets any requests sent while filling the form be answered
        // before the register button is pressed.
        phone.waitForNetwork();
    }

    @Test
    public void registersAndKeepsTheAccountForTheLoginPage() throws Exception {
        fillTheForm("abc12345");
        phone.click("btnRegister");
        phone.waitForNetwork();

        assertFalse(phone.current() instanceof RegisterActivity);
        assertEquals("注册成功", phone.lastToast());
        // The registered number is kept in the session, so the login page can fill it in.
        assertEquals("13900000000", UserSession.getInstance().getLoginAccount());
    }

    @Test
    public void differingPasswordsAreRefusedOnTheForm() throws Exception {
        fillTheForm("abc54321");
        // There is no wait for the network here: the mismatch is refused before any request is
        // sent.
        phone.click("btnRegister");

        assertTrue(phone.current() instanceof RegisterActivity);
        assertEquals("两次密码不一致", phone.lastToast());
    }
}
