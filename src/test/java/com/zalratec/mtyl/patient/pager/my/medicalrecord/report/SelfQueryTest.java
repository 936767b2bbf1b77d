/*
 * Tests the self-service report query reached from the home tile. It covers the latest visit's
 * prescription and check report, a CT transfer that has not yet counted anything, the toasts when
 * no hospital or no patient is set, and one adapter check on a recycled row. The UI tests drive a
 * Phone started on a data folder and open list rows with tapRow. The adapter test builds a bare
 * Activity and never assigns the phone, which is why closeApp checks for null.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.report;

import static com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest.patientAtHome;
import static com.zalratec.mtyl.patient.pager.my.patientmanage.PatientManageTest.tapRow;
import static com.zalratec.mtyl.common.StartTest.startPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.detail.CheckoutReportDetailAdapter;
import com.zalratec.mtyl.patient.bean.CheckoutReportDetailBean;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient.PrescriptionActivity;
import com.zalratec.mtyl.patient.pager.my.patientmanage.PatientActivity;
import com.zalratec.mtyl.patient.pager.my.pendingpayment.AutoQueryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** The self-service query of a bound patient's reports, from the home tile. */
@RunWith(RobolectricTestRunner.class)
public class SelfQueryTest {

    private Phone phone;

    @After
    public void closeApp() {
        if (phone != null) {
            phone.close();
        }
    }

    @Test
    public void patientReadsTheLatestVisitsPrescriptionAndCheckReport() throws Exception {
        phone = patientAtHome("records");
        phone.click("aivQueryMedicalRecord_userHome");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof AutoQueryActivity);
        // The patient line shows the name and the masked id number separated by two spaces, and
        // find must match that exact text.
        assertNotNull(phone.find("王小明  110105********002X"));

        // the prescription opens folded; 开通 shows the drug with its usage line, inside the screen
        phone.click("处方单");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof PrescriptionActivity);
        // Before 开通 is tapped, the usage line is not in the view tree at all, so find returns
        // null. After the tap, find must locate it.
        assertNull(phone.find("每日两次 口服"));
        phone.click("开通");
        assertNotNull(phone.screen(), phone.find("每日两次 口服"));
        phone.back();

        phone.click("检查报告");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof NewCheckReportActivity);
        assertNotNull(phone.find("2026-12-01"));
        tapRow(phone, "2026-12-01 腰椎CT");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof CheckReportDetailActivity);
    }

    /** A CT whose images have just begun to come over, none counted yet, shows 0%. */
    @Test
    public void aTransferJustBegunShowsNoProgress() throws Exception {
        phone = patientAtHome("records");
        phone.click("aivQueryMedicalRecord_userHome");
        phone.waitForNetwork();
        phone.click("检查报告");
        phone.waitForNetwork();
        // The data is switched after the report list has loaded and just before the row tap. The
        // list therefore comes from the normal data, while the detail request sees a transfer in
        // its starting state.
        Phone.serve(new File("src/test/resources/jobs/records-transfer"));
        tapRow(phone, "2026-12-01 腰椎CT");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("0%"));
    }

    @Test
    public void queryAsksForAHospitalAndThenForAPatient() throws Exception {
        // The account phone keeps no chosen hospital, so tapping 处方单 stops at the toast asking for
        // a hospital. The last toast is the one read.
        phone = startPhone("account-phone-patient.json", "records");
        phone.click("aivQueryMedicalRecord_userHome");
        phone.waitForNetwork();
        phone.click("处方单");
        assertEquals("请选择医院", phone.toasts().get(phone.toasts().size() - 1));
        // The first phone is closed here because the field is reassigned on the next line, and
        // closeApp only closes the second phone.
        phone.close();

        // With the records-nopatient data, opening the query raises the add-a-patient toast and
        // moves to PatientActivity.
        phone = patientAtHome("records-nopatient");
        phone.click("aivQueryMedicalRecord_userHome");
        phone.waitForNetwork();
        assertEquals("请先添加患者信息", phone.toasts().get(phone.toasts().size() - 1));
        assertTrue(phone.current() instanceof PatientActivity);
    }

    @Test
    public void aReportRowReusedForAnInRangeResultShowsItUnmarked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckoutReportDetailBean report = new CheckoutReportDetailBean();
        // The first item, 9.8 against a normal range of 3.9 to 6.1, lies outside its range. The
        // second, 4.2 against 3.5 to 5.5, lies inside it.
        report.setInfo(Arrays.asList(resultItem("血糖", "9.8", 3.9, 6.1), resultItem("血钾", "4.2", 3.5, 5.5)));
        CheckoutReportDetailAdapter adapter = new CheckoutReportDetailAdapter(activity, report);
        ListView list = new ListView(activity);
        // The reference color comes from a fresh row for the in-range item, built without any
        // recycled view.
        int plainColor = ((TextView) adapter.getView(1, null, list).findViewById(R.id.tvResult)).getCurrentTextColor();

        // The row bound for the out-of-range item at position 0 is passed back as the convertView
        // for position 1, and the check reads that same row's views. The result must then read 4.2
        // in the fresh row's color, not in a color left over from binding 9.8.
        View row = adapter.getView(0, null, list);
        adapter.getView(1, row, list);
        TextView result = row.findViewById(R.id.tvResult);
        assertEquals("4.2", result.getText().toString());
        assertEquals(plainColor, result.getCurrentTextColor());
    }

    /**
     * Builds one result line from an item name, its result text, and the lower and upper normal
     * limits.
     */
    private static CheckoutReportDetailBean.InfoEntity resultItem(String name, String result, double lower, double upper) {
        CheckoutReportDetailBean.InfoEntity item = new CheckoutReportDetailBean.InfoEntity();
        item.setItem_name(name);
        item.setCheck_result(result);
        item.setNorm_lower_limit(lower);
        item.setNorm_upper_limit(upper);
        return item;
    }
}
