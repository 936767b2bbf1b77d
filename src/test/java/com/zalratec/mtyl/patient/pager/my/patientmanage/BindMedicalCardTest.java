/*
 * Checks medical-card binding, reached both from the self-service query and from the binding
 * guide. With the records-bind data, the query says the patient has no card at the chosen
 * hospital. Confirming opens BindMedicalCardActivity, prefilled with a masked phone number and the
 * card number B2002. Saving needs a verification code and then returns to AutoQueryActivity. With
 * the records-nopatient data, the guide instead sends the user to the patient list.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage;

import static com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest.patientAtHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.patient.pager.my.pendingpayment.AutoQueryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A patient with no card at the chosen hospital binds one, from the self-service query. */
@RunWith(RobolectricTestRunner.class)
public class BindMedicalCardTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void patientBindsTheCardTheHospitalKeeps() throws Exception {
        phone = patientAtHome("records-bind");
        phone.click("aivQueryMedicalRecord_userHome");
        phone.waitForNetwork();
        assertNotNull(phone.find("李丽在市第一人民医院还没有绑定就诊卡，无法查询，请点击确定按钮先进行绑卡"));

        // Confirming the no-card dialog opens the binding screen. The wait lets its data arrive
        // before the masked number and the card field are read.
        phone.click("tvConfirm_publicDialog");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof BindMedicalCardActivity);
        assertNotNull(phone.find("139****0000"));
        assertEquals("B2002", ((android.widget.TextView) phone.find("etCardNumber_addMedicalCard")).getText().toString());

        // Saving with the code field empty ends at the verification-code toast, and the binding
        // screen is left open.
        phone.click("tvSaveCard_addMedicalCard");
        assertEquals("请输入验证码", phone.toasts().get(phone.toasts().size() - 1));

        // With a code typed in, the save succeeds, raises the success toast, and returns to
        // AutoQueryActivity.
        phone.type("etVerificationCode_AddMedicalCard", "123456").click("tvSaveCard_addMedicalCard");
        phone.waitForNetwork();
        assertEquals("添加就诊卡成功", phone.toasts().get(phone.toasts().size() - 1));
        assertTrue(phone.current() instanceof AutoQueryActivity);
    }

    @Test
    public void theGuideWithNoPatientAsksForOne() throws Exception {
        phone = patientAtHome("records-nopatient");
        // The guide is started with a plain intent on the current activity. With no patient in the
        // data, it toasts and moves to PatientActivity.
        phone.current().startActivity(new Intent(phone.current(), BindMedicalCardGuideActivity.class));
        phone.waitForNetwork();
        assertEquals("请先添加患者信息", phone.lastToast());
        assertTrue(phone.current() instanceof PatientActivity);
    }
}
