/*
 * Walks a patient from the home's records entry to the health-check report list, verifies the
 * reporter's identity, and opens reports of several kinds. The test then compares reports with
 * everything selected. Each waitForNetwork after a click lets the served answer arrive before the
 * screen is read. Toasts are read from the end of the list, so earlier messages do not matter. The
 * row loop checks group headers on recycled list rows, and the compare step checks first that an
 * empty selection is refused.
 */
package com.zalratec.mtyl.common.ui;

import static com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest.patientAtHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.ui.advertisement.medical.info.CompareReportDetailActivity;
import com.zalratec.mtyl.mvvm.doctor.ui.ReportListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The patient finds the health-check reports and compares two of them. */
@RunWith(RobolectricTestRunner.class)
public class CompareReportTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void patientFindsAndComparesTwoReports() throws Exception {
        phone = patientAtHome("records");
        phone.click("aivQueryMedicalRecord_userHome");
        phone.waitForNetwork();
        phone.click("体检结果");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof ReportListActivity);

        phone.click("查找报告").type("etRegisterName", "王小明").click("验证");
        phone.type("etPhoneNumber", "13800000000").type("etVerificationCode", "1234").click("验证");
        phone.waitForNetwork();
        // Only the newest toast counts, because the verification steps can leave earlier toasts in
        // the list.
        assertEquals("查询成功！", phone.toasts().get(phone.toasts().size() - 1));
        assertTrue(phone.current() instanceof ReportListActivity);
        phone.click("王小明");
        phone.waitForNetwork();
        phone.click("血常规");
        assertNotNull(phone.find("初步建议： 无"));
        View list = phone.find("expendlist");
        // The expanded list must take more than half the window's height, which fails if it is
        // squeezed into a small fixed area.
        assertTrue(list.getHeight() > list.getRootView().getHeight() / 2);
        // a result in words (尿胆原 正常) beside its reference range shows as its line of words
        phone.click("尿常规");
        assertNotNull(phone.find("正常umol/L"));
        // the rows swiped in are made from rows swiped off (检验科's among them): each shows its own group's
        // name, on the group's first item only
        phone.click("鼻咽镜");
        assertNotNull(phone.find("五官科"));
        ViewGroup rows = (ViewGroup) phone.find("expendlist");
        // Only rows whose group name is shown are checked, and each name is joined to the row's
        // item text. For example, header 五官科 above item 耳镜 gives 五官科耳镜, which is in the allowed
        // string. A reused row still showing 检验科 above 耳镜 would give 检验科耳镜, which is not, and the
        // assertion fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.groupname);
            // A row may have no group-name view or keep it hidden. Both count as an empty name,
            // and appending "" turns the CharSequence into a String.
            String shown = name != null && name.isShown() ? name.getText() + "" : "";
            if (!shown.isEmpty()) {
                TextView item = rows.getChildAt(i).findViewById(R.id.groupname_tv);
                assertTrue(shown + " above " + item.getText(),
                        "检验科血常规 放射科胸部正位片 彩超腹部彩超 心电图常规心电图 五官科耳镜".contains(shown + item.getText()));
            }
        }
        // Going back returns to the report list, where the compare entry is.
        phone.back();

        phone.click("报告对比");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof CompareReportActivity);
        phone.click("compare_submit");
        // Submitting with nothing selected must be refused on the screen, as the following
        // select-all and submit show.
        assertEquals("请选择对比项", phone.toasts().get(phone.toasts().size() - 1));
        phone.click("cbSelectAll").click("compare_submit");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof CompareReportDetailActivity);
        assertNotNull(phone.find("血红蛋白"));
    }
}
