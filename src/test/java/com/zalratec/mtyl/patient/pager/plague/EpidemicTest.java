/*
 * Exercises the epidemic page, reached from the patient home's image, and the screens it opens;
 * each test starts through openEpidemicPage with the "health/plague" case. The tests cover the
 * daily figures and a news item, the fever self-test, the fever clinics near a set location, the
 * daily health report, adding a patient, and the pneumonia and psychological consults. Most checks
 * read the newest toast or the screen text after a click. Steps that load data are followed by
 * waitForNetwork so the reply is on screen before any assertion.
 */
package com.zalratec.mtyl.patient.pager.plague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.bean.AddConsultRecordBean;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The epidemic page from the patient home and the services it opens. */
@RunWith(RobolectricTestRunner.class)
public class EpidemicTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    /**
     * This is the shared start of every test: it assigns the phone field that closeApp later
     * closes, and it fails early if the image does not open PlagueActivity.
     */
    private void openEpidemicPage() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/plague");
        phone.click("ivPlague_patientHome");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof PlagueActivity);
    }

    @Test
    public void showsTheFiguresAndOpensANewsItem() throws Exception {
        openEpidemicPage();
        String screen = phone.screen();
        // The screen text is passed as the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(screen, screen.contains("较昨日 : +12") && screen.contains("统计数据截至到：2026-12-13 20:00:00"));
        // the first row's 现有确诊 change reads its own field, not 累计确诊's
        assertEquals("较昨日 : -3", ((TextView) phone.find("t_1_3")).getText().toString());
        // the second row's changes: imported cases, healed, dead
        assertEquals("较昨日 : +2", ((TextView) phone.find("b_2_3")).getText().toString());
        assertEquals("较昨日 : +8", ((TextView) phone.find("b_3_3")).getText().toString());
        // A zero change is still written with a plus sign, as +0.
        assertEquals("较昨日 : +0", ((TextView) phone.find("b_4_3")).getText().toString());

        phone.click("冬季防疫指南");
        assertTrue(phone.current() instanceof PlagueNewsDetailsActivity);
        assertTrue(phone.screen().contains("勤洗手，戴口罩，常通风。"));
    }

    @Test
    public void feverSelfTestAdvisesByContactHistory() throws Exception {
        openEpidemicPage();
        phone.click("发热测症");
        // Before any symptom answer, the contact-history confirm button is not on screen.
        assertNull(phone.find("tvJieChuOK_zhineneg"));
        phone.click("以上都没有").click("tv1_zhineneg");
        // After 以上都没有, the temperature entry is not shown.
        assertNull(phone.find("etTiWen_zhineng"));
        phone.click("tvJieChuOK_zhineneg");
        // Confirming with no contact option picked gives a toast and no advice.
        assertEquals("请点击选项", phone.lastToast());

        phone.click("有接触过疑似或确诊新型冠状病毒感染者").click("tvJieChuOK_zhineneg");
        // Picking the contact option yields the advice of at least two weeks of home isolation.
        assertTrue(phone.screen().contains("建议你们全家及密切接触者居家隔离至少2周"));
    }

    /** The clinics near the phone's location and those of its district, then the assessment */
    @Test
    @Config(shadows = Phone.PhoneGeocoder.class)
    public void feverClinicsListTheClinicsNearThePhone() throws Exception {
        openEpidemicPage();
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted on the application through its Robolectric shadow,
        // and the phone is then placed at these coordinates in 西湖区, the district the clinic screen
        // must report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        phone.location(30.27, 120.13, "浙江省", "杭州市", "西湖区");

        phone.click("constraintLayout25");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof FeverClinicsActivity);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("我的位置：西湖区") && screen.contains("西湖区发热门诊"));
        assertTrue(screen, screen.contains("西湖区第一医院") && screen.contains("距您1.1km") && screen.contains("西溪社区医院"));
        // The two nearby clinics and the two district clinics are counted on the adapters
        // themselves, not only found as text.
        assertEquals(2, ((RecyclerView) phone.find("rvClinicNearby_feverClinic")).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) phone.find("rvClinicRegion_feverClinic")).getAdapter().getItemCount());
        phone.click("tvFeverAssEss_feverClinic");
        assertTrue(phone.current() instanceof FeverAssEssActivity);
        // view37 leads back from the assessment to the clinic list.
        phone.click("view37");
        assertTrue(phone.current() instanceof FeverClinicsActivity);
    }

    @Test
    public void reportsAPatientsDayAfterChoosingThePatient() throws Exception {
        openEpidemicPage();
        phone.click("clCJ_plagueActivity").click("clAddDayInfo_plagueGather");
        // Adding a day's record before a patient is chosen is refused with a toast.
        assertEquals("请先选择患者", phone.lastToast());

        phone.click("tvSelectPatient_plagueGather");
        phone.waitForNetwork();
        phone.click("李四");
        assertTrue(phone.current() instanceof PlagueGatherActivity);
        phone.click("clAddDayInfo_plagueGather").click("btnCommit_commitDayInfo");
        // With a patient chosen, committing without a temperature is refused.
        assertEquals("请输入体温", phone.lastToast());

        phone.type("etT_commitDayInfo", "37.2");
        // One box is clicked for each question, and each full id is the listed name plus
        // _commitDayInfo.
        for (String box : new String[]{"cbKeSou0", "cbFaShao1", "cbGanMao0", "cbWaiLai0", "cbWuHan0"}) {
            phone.click(box + "_commitDayInfo");
        }
        phone.click("btnCommit_commitDayInfo");
        phone.waitForNetwork();
        assertEquals("提交成功", phone.lastToast());
        assertTrue(phone.current() instanceof PlagueGatherActivity);
    }

    /** An age that is no whole number is refused like an empty one */
    @Test
    public void aNewPatientsAgeMustBeANumber() throws Exception {
        openEpidemicPage();
        phone.click("clCJ_plagueActivity").click("tvSelectPatient_plagueGather");
        phone.waitForNetwork();
        // Name and sex are filled first, so the age is the only field left for the save to refuse.
        phone.click("constraintLayout6").type("etName_addPatientByPlague", "赵六").click("cbMan_addPatientByPlague");
        phone.type("etAge_addPatientByPlague", "30岁").click("btnSave_addPatientByPlague");
        assertEquals("请输入年龄", phone.lastToast());
        assertTrue(phone.current() instanceof AddPatientByPlagueActivity);
    }

    @Test
    public void pneumoniaConsultGoesFromAPatientToADoctorsFee() throws Exception {
        openEpidemicPage();
        phone.click("clConsult_plagueActivity").click("btnCommit_pneumoniaConsult");
        // Patient and content are both empty here, and the patient check is the one reported.
        assertEquals("请选择问诊人", phone.lastToast());

        phone.click("tvSelectPatient_pneumoniaConsult");
        phone.waitForNetwork();
        phone.click("王五");
        phone.type("etContent_pneumoniaConsult", "发热三天，咳嗽");
        phone.click("ivUpload_pneumoniaConsult").click("从相册选择").pick(new File("src/test/resources/jobs/photo.png"));
        phone.waitForNetwork();
        phone.click("btnCommit_pneumoniaConsult");
        phone.waitForNetwork();
        phone.click("钟医生");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof ConsultDoctorDetailsActivity);
        assertTrue(phone.screen().contains("¥20"));

        phone.click("btnConsult_consultDoctorDetails");
        assertTrue(phone.current() instanceof PaymentActivity);
        // The payment screen is opened as a new consult: new_ask is true, and the data bundle
        // carries the consult record built from the form.
        assertTrue(phone.current().getIntent().getBooleanExtra("new_ask", false));
        AddConsultRecordBean ask = (AddConsultRecordBean) phone.current().getIntent().getBundleExtra("data")
                .getSerializable("addConsultRecordBean");
        // The images field holds the uploaded picture's URL as one plain string.
        assertEquals("http://127.0.0.1:1/upload/throat-1.jpg", ask.getImages());
    }

    /** A second picture for a filled box takes the first one's place */
    @Test
    public void pneumoniaConsultReplacesThePictureOfAFilledBox() throws Exception {
        openEpidemicPage();
        phone.click("clConsult_plagueActivity").click("tvSelectPatient_pneumoniaConsult");
        phone.waitForNetwork();
        phone.click("王五");
        for (int i = 0; i < 2; i++) {
            // Each round opens the gallery again and waits for its upload before the next one
            // starts.
            phone.click("ivUpload_pneumoniaConsult").click("从相册选择").pick(new File("src/test/resources/jobs/photo.png"));
            phone.waitForNetwork();
        }
        phone.click("btnCommit_pneumoniaConsult");
        // The doctor list receives the images as a serializable extra under the key from
        // DoctorListActivity's companion, and that extra must equal a one-element list.
        assertEquals(java.util.Collections.singletonList("http://127.0.0.1:1/upload/throat-1.jpg"),
                phone.current().getIntent().getSerializableExtra(DoctorListActivity.Companion.getImages()));
    }

    /** The psychological consult asks for the visitor's type after the patient */
    @Test
    public void psychologicalConsultNeedsTheVisitorsType() throws Exception {
        openEpidemicPage();
        phone.click("clConsult2_plagueActivity").click("tvSelectPatient_healthConsult");
        phone.waitForNetwork();
        phone.click("王五").click("btnCommit_healthConsult");
        // With a patient chosen but no type picked, the commit is refused with a toast.
        assertEquals("请选择类型", phone.lastToast());

        // Picking rbTwo is enough for the commit to open the doctor list.
        phone.click("rbTwo_healthConsult").click("btnCommit_healthConsult");
        assertTrue(phone.current() instanceof DoctorListActivity);
    }
}
