/*
 * Walks the settings screens that a patient account reaches from the "my" tab. openSettings starts
 * the app with stored preferences and a chosen data set, taps into settings and asserts
 * SettingActivity, so most tests begin there. The unbound-phone test builds its own guest phone
 * instead. requestsDuring captures what is sent while its block runs, which lets the SMS tests
 * check that the typed code went out. The installer test turns StrictMode's file-URI check on and
 * turns it off again in finally.
 */
package com.zalratec.mtyl.common.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.StrictMode;
import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.account.BindPhoneNumberActivity;
import com.zalratec.mtyl.common.ui.dialog.InstallApkDialogActivity;
import com.zalratec.mtyl.common.ui.setting.feedback.FeedbackActivity;
import com.zalratec.mtyl.common.ui.setting.feedback.FeedbackListActivity;
import com.zalratec.mtyl.common.ui.setting.update.password.UpdatePasswordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Account security, settings and logging out, feedback: from the "my" tab's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    /**
     * Uses the default "account" data set; the overload below takes others, such as
     * "account-applicant".
     */
    private void openSettings() throws Exception {
        openSettings("account");
    }

    private void openSettings(String data) throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", data);
        phone.click("rbMainMy").click("tvMySetting");
        // Fails here if the settings tile did not open SettingActivity, so later failures point at
        // the step under test.
        assertTrue(phone.current() instanceof SettingActivity);
    }

    @Test
    public void changesTheLoginPasswordFromTheAccountSettings() throws Exception {
        openSettings();
        phone.click("账号设置");
        assertEquals("13800000000",
                ((TextView) phone.current().findViewById(R.id.tvAccount)).getText().toString());
        phone.click("修改登录密码");
        assertTrue(phone.current() instanceof UpdatePasswordActivity);

        // The second field differs only in its last digit, and the toast is read without waiting
        // for the network, so the mismatch is caught on the device.
        phone.type("etNewPassword", "abc12345").type("etNewPassword2", "abc1234").click("btnUpdate");
        assertEquals("两次密码不一致", phone.lastToast());
        // Retyping only the second field is enough, because the first still holds abc12345.
        phone.type("etNewPassword2", "abc12345").click("btnUpdate");
        phone.waitForNetwork();

        assertTrue(phone.current() instanceof SetAccountActivity);
        // After the server accepts, the session keeps the new password and the screen returns to
        // SetAccountActivity.
        assertEquals("abc12345", UserSession.getInstance().getPassword());
    }

    @Test
    public void logsOutBackToTheMainTabs() throws Exception {
        openSettings();
        phone.click("退出登录");
        phone.waitForNetwork();

        assertTrue(phone.current() instanceof MainActivity);
        // Logging out clears the session's verified state, while MainActivity stays as the landing
        // screen.
        assertFalse(UserSession.getInstance().isVerified());
    }

    /** A new phone number goes to the server with the SMS code that proves it is the user's. */
    @Test
    public void changesThePhoneNumberWithItsSmsCode() throws Exception {
        openSettings();
        phone.click("账号设置").click("更换手机号");
        assertTrue(phone.current() instanceof ChangePhoneNumberActivity);
        // Returns the requests sent while the block ran as one string, so the assertion sees the
        // change-number request and not the start-up traffic.
        String requests = phone.requestsDuring(() -> {
            phone.type("etNewPhoneNumber_ChangePhoneNumber", "13900000000")
                    .type("etVerificationCode_ChangePhoneNumber", "246810").click("确定");
            phone.waitForNetwork();
        });
        // The code must travel as the JSON field "vcode".
        assertTrue(requests, requests.contains("\"vcode\":\"246810\""));
        assertEquals("13900000000", UserSession.getInstance().getPhone());
    }

    /** An account without a phone binds one with the SMS code sent to it. */
    @Test
    public void bindsAPhoneNumberWithItsSmsCode() throws Exception {
        // A guest start with the "account-unbound" data: logging in as xiaoming gives an account
        // with no phone, so account settings offer 绑定手机号.
        phone = StartTest.startPhone("start-phone-guest.json", "account-unbound");
        phone.click("rbMainMy").click("tvNickName").click("tv_pass_login")
                .type("etAccount_login", "xiaoming").type("etPassword_login", "123456").click("btnLogin_login");
        phone.waitForNetwork();
        // rbMainMy is tapped again because a finished login returns to the main tabs with 首页
        // selected.
        phone.click("rbMainMy").click("tvMySetting").click("账号设置").click("绑定手机号");
        assertTrue(phone.current() instanceof BindPhoneNumberActivity);
        String requests = phone.requestsDuring(() -> {
            phone.type("etNewPhoneNumber_BindPhoneNumber", "13900000000")
                    .type("etVerificationCode_BindPhoneNumber", "246810").click("确定");
            phone.waitForNetwork();
        });
        assertTrue(requests, requests.contains("\"vcode\":\"246810\""));
        assertEquals("13900000000", UserSession.getInstance().getPhone());
    }

    /** 医疗相关设置 is a provider's row: a patient who holds only the patient role has none. */
    @Test
    public void aPatientHasNoMedicalSettings() throws Exception {
        openSettings("account-applicant");
        phone.back(); // the "my" tab shows again and reloads the user: only the patient's role
        phone.waitForNetwork();
        phone.click("tvMySetting");
        // find returns null for text that is not on screen; the screen text serves as the failure
        // message.
        assertNull(phone.screen(), phone.find("医疗相关设置"));
    }

    /** The version page asks the server's version.xml, which names the version installed. */
    @Test
    public void versionCheckSaysUpToDate() throws Exception {
        openSettings();
        phone.click("arlVersionInfo").click("arlCheckVersion");
        phone.waitForNetwork();
        // The served version data must name the installed version for this toast to appear.
        assertEquals("已是最新版本", phone.lastToast());
    }

    /** The prompt for a downloaded update hands it to the installer, on a phone that refuses file:// links to other apps (targetSdk 24 and up). */
    @Test
    public void theUpdatePromptStartsTheInstaller() throws Exception {
        openSettings();
        // An empty file is enough; the prompt only needs a file at the path it is given.
        File apk = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/mtyl.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        try {
            phone.current().startActivity(new Intent(phone.current(), InstallApkDialogActivity.class)
                    .putExtra("newApkFilePath", apk.getPath()));
            phone.settle();
            phone.click("tvConfirm_publicDialog");
            // Confirming must hand the file over without that crash and close the dialog, leaving
            // SettingActivity on top.
            assertTrue(phone.current() instanceof SettingActivity);
        } finally {
            // Kept in finally so a failed assertion still restores the default check for the tests
            // that follow.
            ReflectionHelpers.callStaticMethod(StrictMode.class, "disableDeathOnFileUriExposure");
        }
    }

    @Test
    public void sendsFeedbackOfItsKind() throws Exception {
        openSettings();
        phone.click("意见反馈");
        assertTrue(phone.current() instanceof FeedbackListActivity);
        phone.click("其他问题");
        assertTrue(phone.current() instanceof FeedbackActivity);

        phone.click("提交");
        // Submitting with no content gives this toast, and nothing is sent.
        assertEquals("请输入反馈信息", phone.lastToast());
        // Refusing the camera permission must leave the feedback form open.
        phone.click("ivUpload_feedback").click("拍照").answerPermissions(false); // no camera, no crash
        assertTrue(phone.current() instanceof FeedbackActivity);
        // With the permission granted, pick supplies the photo as the camera result; once it
        // uploads, the second upload slot shows.
        phone.click("ivUpload_feedback").click("拍照").answerPermissions(true).pick(new File("src/test/resources/jobs/photo.png"));
        phone.waitForNetwork();
        assertTrue(phone.find("ivUpload2_feedback").isShown());
        phone.type("etContent_feedback", "挂号页面加载慢").type("etTellPhone_feedback", "13800000000").click("提交");
        phone.waitForNetwork();

        // A successful submit shows this toast and returns to FeedbackListActivity.
        assertEquals("反馈成功", phone.lastToast());
        assertTrue(phone.current() instanceof FeedbackListActivity);
    }
}
