package com.zalratec.mtyl.patient.pager.home.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.patient.pager.home.module.PatientRecommendActivity;
import com.zalratec.mtyl.patient.pager.home.module.PatientRecommendDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** The patients' treatment shares from the home, one share, my own shares and the share form. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentSharesTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void readsASharePastSharesAndRefusesAnUnsignedShare() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/shares");
        phone.click("patient_share");
        phone.waitForNetwork();
        assertFalse(phone.screen(), phone.screen().contains("网络异常"));
        // the list takes the height left under the filter menu: the fifth share shows, no empty half beneath
        assertTrue(phone.screen(), phone.find("糖尿病") != null);
        phone.click("过敏性鼻炎");
        assertTrue(phone.current() instanceof PatientRecommendDetailsActivity);
        assertTrue(phone.screen().contains("按时用药一个月后明显好转。"));

        phone.back().click("allText");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.current() instanceof ImportantDiscoveryHistoryActivity);
        assertTrue(phone.screen().contains("胃炎"));

        // the session holds no ID card: the form refuses before it reads the fields
        phone.back().click("tvShare_patientRecommend");
        assertTrue(phone.screen(), phone.current() instanceof ImportantDiscoveryCommitActivity);
        phone.click("btnImportantDiscovery");
        List<String> toasts = phone.toasts();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.idcard_disable), toasts.get(toasts.size() - 1));

        // the list's own 返回 closes it
        phone.back().click("返回");
        assertFalse(phone.screen(), phone.current() instanceof PatientRecommendActivity);
    }

    /** A user whose account holds an ID card fills the form; a missing contact is refused, then the share goes. */
    @Test
    public void sharesATreatmentOnceTheFormIsComplete() throws Exception {
        phone = Phone.start(new File("src/test/resources/jobs/health/shares-signed"),
                new File("src/test/resources/jobs/account-phone-patient.json"));
        phone.click("patient_share");
        phone.waitForNetwork();
        phone.click("tvShare_patientRecommend").click("确定");
        phone.type("etDiseaseName_ImportantDiscovery", "慢性胃炎").type("etDoctorName_ImportantDiscovery", "周医生")
                .type("etCureResult_ImportantDiscovery", "规律饮食三个月后好转");
        phone.click("tvSelectDiseaseClassify_ImportantDiscovery").click("肺炎");
        phone.click("tvHospitalName_ImportantDiscovery");
        phone.waitForNetwork();
        phone.click("省人民医院").click("tvDepartmentsName_ImportantDiscovery").click("心内科");
        phone.click("选择地区名称").click("河北").click("石家庄");
        assertTrue(phone.screen(), phone.screen().contains("中国,河北省,石家庄市"));
        phone.click("btnImportantDiscovery");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.info_no), phone.lastToast());

        phone.type("etContact_ImportantDiscovery", "13800000000").click("btnImportantDiscovery").click("确定");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.current() instanceof ImportantDiscoveryHistoryActivity);
        assertTrue(phone.toasts().contains(RuntimeEnvironment.getApplication().getString(R.string.commit_success_wait_check)));
    }
}
