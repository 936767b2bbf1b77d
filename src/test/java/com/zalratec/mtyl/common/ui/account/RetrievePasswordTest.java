/*
 * Starts as a guest, reaches the forgotten-password page through the login screens, and enters an
 * account. The served job directory decides whether that account exists. askForAccount ends after
 * the server answers the account lookup. A known account moves on to the reset form, which shows
 * the number, rejects an ID card in the wrong format and, once valid, returns to login with a
 * success toast. An unknown account stays on the first page.
 */
package com.zalratec.mtyl.common.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A forgotten login password, retrieved by the phone's code. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    private void askForAccount(String data, String account) throws Exception {
        phone = StartTest.startPhone("start-phone-guest.json");
        // Serving after start-up means only the lookup and the later reset are answered from this
        // directory.
        Phone.serve(new File("src/test/resources/jobs/" + data));
        phone.click("rbMainMy").click("tvNickName").click("tv_pass_login").click("tvForgetPassword_login");
        assertTrue(phone.current() instanceof InputAccountActivity);
        phone.type("etRegisterAccount", account).click("下一步");
        phone.waitForNetwork();
    }

    @Test
    public void setsANewPasswordWithThePhonesCode() throws Exception {
        askForAccount("account", "13800000000");
        assertTrue(phone.current() instanceof RetrievePasswordActivity);
        assertEquals("13800000000",
                ((TextView) phone.current().findViewById(R.id.tvPhoneNumber)).getText().toString());

        // A 14-digit ID card is rejected by the form's format check before any request is sent, as
        // the toast without a wait shows.
        phone.type("etRegisterName", "王小明").type("etIDCard", "11010119900307")
                .type("etVerificationCode", "123456").type("etNewPassword", "abc12345")
                .type("etNewPassword2", "abc12345").click("完成");
        assertEquals("身份证号格式不正确", phone.lastToast());
        // Every field is typed again rather than only the ID, so the test does not rely on the
        // form keeping the values entered before.
        phone.type("etIDCard", "110101199003070011")
                .type("etVerificationCode", "123456").type("etNewPassword", "abc12345")
                .type("etNewPassword2", "abc12345").click("完成");
        phone.waitForNetwork();

        assertTrue(phone.current() instanceof LoginActivity);
        assertEquals("修改成功", phone.lastToast());
    }

    @Test
    public void anAccountThatIsNotRegisteredGoesNoFurther() throws Exception {
        // This job answers that the account does not exist, so the flow must stop on the account
        // page.
        askForAccount("account-new", "13900000000");

        assertTrue(phone.current() instanceof InputAccountActivity);
        assertEquals("账号不存在", phone.lastToast());
    }
}
