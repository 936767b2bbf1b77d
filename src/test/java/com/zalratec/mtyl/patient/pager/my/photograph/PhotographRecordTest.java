/*
 * Drives the patient's photographed medical records through the app: each test gets a Phone at the
 * patient home for the "records" case from PatientManageTest.patientAtHome, opens the list from
 * the my tab and then asserts on the current activity and the texts found. One test goes from the
 * list to a record's details and on to its edit screen. The other submits the add form three
 * times: it checks the refusal when only a name is filled, the prompt when no picture is attached,
 * and success once a picture has been picked.
 */
package com.zalratec.mtyl.patient.pager.my.photograph;

import static com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest.patientAtHome;
import static com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The patient's own photographed records, from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class PhotographRecordTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void patientOpensARecordAndItsPictures() throws Exception {
        phone = patientAtHome("records");
        phone.click("rbMainMy").click("tvPhotographMedicalRecord");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof PhotographMedicalRecordActivity);
        assertNotNull(phone.find("腰椎间盘突出"));

        // The row is picked by its text, 胃炎, and only the details screen may follow it.
        tapRow(phone, "胃炎");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof PhotographMedicalRecordDetailsActivity);
        assertNotNull(phone.find("病情描述：饭后胃胀"));
        phone.click("编辑");
        assertTrue(phone.current() instanceof PhotographMedicalRecordAddActivity);
    }

    @Test
    public void newRecordNeedsNameDetailsAndAPicture() throws Exception {
        phone = patientAtHome("records");
        phone.click("rbMainMy").click("tvPhotographMedicalRecord");
        phone.waitForNetwork();
        phone.click("btnFunction1BackTextBtnBadgeBar").type("etDiseaseName_PhotographMedicalRecordAdd", "胃炎")
                .click("提交");
        // The newest toast is the last entry of toasts(); only the name has been typed, so details
        // and picture are still missing.
        assertEquals("信息不完整", phone.toasts().get(phone.toasts().size() - 1));

        phone.type("etDiseaseDetails_PhotographMedicalRecordAdd", "饭后胃胀").click("提交");
        // With name and details filled, the missing picture is reported as on-screen text rather
        // than a toast, and 确定 below dismisses it while the add screen stays open.
        assertNotNull(phone.find("请上传相关图片"));
        assertTrue(phone.current() instanceof PhotographMedicalRecordAddActivity);

        phone.click("确定").click("ivImg_PhotographMedicalRecordImage"); // the grid's add cell
        // The gallery choice hands over this file, and the upload is awaited before the form is
        // submitted again.
        phone.click("从相册选择").pick(new File("src/test/resources/jobs/photo.png"));
        phone.waitForNetwork();
        phone.click("提交");
        phone.waitForNetwork();
        assertEquals("添加成功", phone.lastToast());
        assertTrue(phone.current() instanceof PhotographMedicalRecordActivity);
    }
}
