/*
 * Checks that tapped push payloads and a browser link open the screen they point to. patientPhone
 * serves the "start" data and stores a patient account's preferences before building the Phone, so
 * the app starts cold with that patient logged in. push, pushApp and link hand the JSON body or
 * the URI to the app. Payloads whose extra has app_save "true" are checked as kept in
 * ChatDataStore's notification list.
 */
package com.zalratec.mtyl.common.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;
import com.zalratec.mtyl.common.ui.BrowserOpenAppActivity;
import com.zalratec.mtyl.patient.pager.home.help.hospital.OrderDetailsActivity;
import com.zalratec.mtyl.patient.pager.home.registration.RegistrationActivity;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A tapped push notification (from a vendor's channel or the app's own) and a browser link open the app where they point. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Assigned by patientPhone or by the test itself, and closed by closeApp.
     */
    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    /** A phone with a stored patient account, the app not running. */
    private Phone patientPhone() throws Exception {
        // Both steps run before new Phone() is built, so the app starts already holding the
        // patient account.
        Phone.serve(new File("src/test/resources/jobs/start"));
        Phone.storePreferences(new File("src/test/resources/jobs/account-phone-patient.json"));
        return phone = new Phone();
    }

    @Test
    public void aHospitalVisitPushOpensItsQuestionnaireOnceTheAppHasStarted() throws Exception {
        String url = "https://www.medapp.example/h5/rv/return_visit/index.html?q=17";
        // The extra carries the msg_type and the questionnaire URL. That same URL is expected both
        // as the H5 page's "url" extra and as the kept notification's remark.
        String body = "{\"body\":{\"title\":\"复诊问卷\",\"after_open\":\"go_custom\"},\"extra\":{\"app_save\":\"true\","
                + "\"msg_type\":\"attribute_msg_type_hospital_visit\",\"attribute_hospital_visit_questionnaire_url\":\"" + url
                + "\",\"attribute_hospital_visit_questionnaire_id\":\"17\"}}";
        // The push reaches a phone whose app has not started yet; waitForNetwork lets start-up
        // finish before the questionnaire is checked.
        patientPhone().push(body).waitForNetwork();

        assertTrue(phone.current() instanceof H5Activity);
        assertEquals(url, phone.current().getIntent().getStringExtra("url"));
        // Index 0: this is the only push the fresh phone has received.
        assertEquals(url, ChatDataStore.getUMengNotifications().get(0).getRemark());
    }

    @Test
    public void aPushOverTheAppsChannelIsKeptAndItsTapOpensTheOrderToPay() throws Exception {
        // Gives a patient already on the home screen, so this push arrives while the app runs,
        // unlike the cold starts in the other tests.
        phone = PatientManageTest.patientAtHome("records");
        // Sent over the app's own channel; the bill code in extra picks the order that opens.
        phone.pushApp("{\"body\":{\"title\":\"病历复印审核通过\",\"text\":\"请付款\",\"after_open\":\"go_custom\"},"
                + "\"extra\":{\"app_save\":\"true\",\"msg_type\":\"BLFY_AUDIT_OK_GOPAY\",\"attribute_case_history_get_bill_code\":\"CP003\"}}");
        phone.waitForNetwork();

        assertEquals("病历复印审核通过", ChatDataStore.getUMengNotifications().get(0).getTitle());
        assertTrue(phone.current() instanceof OrderDetailsActivity);
        assertNotNull(phone.find("提交成功，待付款"));
    }

    @Test
    public void anAppointmentLinkFromTheBrowserOpensRegistration() throws Exception {
        // The action is built from BrowserOpenAppActivity's own constant, so the link keeps
        // matching if that value changes.
        patientPhone().link("medapp://open/action?action=" + BrowserOpenAppActivity.ACTION_BROWSER_TO_APPOINTMENT).waitForNetwork();

        assertTrue(phone.current() instanceof RegistrationActivity);
    }
}
