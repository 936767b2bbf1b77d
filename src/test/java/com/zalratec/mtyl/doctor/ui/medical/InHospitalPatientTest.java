package com.zalratec.mtyl.doctor.ui.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.im.call.video.VideoCallFragmentActivity;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote ward round: the doctor's in-hospital patients, a video round with one of them. */
@RunWith(RobolectricTestRunner.class)
public class InHospitalPatientTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void doctorSeesInHospitalPatientsAndOpensARecord() throws Exception {
        phone = DoctorSide.start("doctor");
        // a stay's first, daily, operation and post-operative records: their rows show, no no-data text beside them
        phone.click("病历查阅");
        phone.waitForNetwork();
        phone.click("周患者").click("病程").click("首次病程记录");
        phone.waitForNetwork();
        assertFalse(phone.screen().contains("暂无首次病程记录"));
        phone.back().click("每日记录");
        phone.waitForNetwork();
        assertFalse(phone.screen().contains("暂无日常记录"));
        phone.back().click("手术记录");
        phone.waitForNetwork();
        assertFalse(phone.screen().contains("暂无手术记录"));
        phone.back().click("术后病程记录");
        phone.waitForNetwork();
        assertFalse(phone.screen().contains("暂无术后首次病程记录"));
        phone.back().back().back().back();

        phone.click("远程查房");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("心内科  15床"));
        // a whole fee keeps its zeros; a decimal one loses only those after the point
        assertTrue(phone.screen(), phone.screen().contains("1200") && phone.screen().contains("300.5"));

        // a patient without the stay's card bound in the app can't be called
        phone.click("吴患者");
        assertTrue(phone.screen().contains("吴患者患者还未在APP中绑定就诊卡"));
        phone.click(phone.current().getString(R.string.confirm));

        phone.click("周患者");
        assertTrue(phone.screen().contains("是否向周患者患者进行视频远程查房？"));
        phone.click(phone.current().getString(R.string.confirm));
        assertEquals(VideoCallFragmentActivity.class, phone.current().getClass());
    }

    @Test
    public void theDischargeSummaryShowsTheMainDischargeDiagnosis() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("病历查阅");
        phone.waitForNetwork();
        phone.click("周患者").click("出院小结");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("冠心病"));
        // a record that loads shows without the no-record text, here and in the admission record
        assertFalse(phone.screen().contains("暂无出院记录"));
        phone.back().click("入院记录");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("胸痛三天") && !phone.screen().contains("暂无住院记录"));
    }
}
