package com.zalratec.mtyl.doctor.ui.consultation;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J67: organising an in-hospital consultation: purpose, an in-hospital patient, then the doctors to invite. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationBillTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void doctorPicksPurposeAndPatientBeforeInvitingDoctors() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("院内会诊").click("tvSelectDoctor_consultationBill");
        assertEquals("请输入会诊目的", phone.toasts().get(phone.toasts().size() - 1));

        phone.type("etPurpose_consultationBill", "明确胸痛原因").click("tvSelectPatient_consultationBill");
        phone.waitForNetwork();
        phone.click("周患者");
        TextView patient = phone.current().findViewById(R.id.tvPatientName_consultationBill);
        assertEquals("周患者", patient.getText().toString());

        phone.click("tvSelectDoctor_consultationBill");
        assertEquals(ConferenceInviteSActivity.class, phone.current().getClass());
    }
}
