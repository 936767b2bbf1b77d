/*
 * Books an inpatient admission from the home screen, launched with the home-inpatient folder after
 * HomePhone.dated has put today's and tomorrow's dates into it. The booking test fills the form
 * step by step so that each missing part is refused in turn, and the second test checks that the
 * departments calendar forgets a month paged to earlier.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.patient.pager.home.HomePhone;
import com.zalratec.mtyl.patient.pager.home.hospitalized.commit.HospitalizedReservationCommitActivity;

import org.junit.After;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Booking an inpatient admission: hospital, department, the form (checked), then the commit. */
@RunWith(RobolectricTestRunner.class)
public class InpatientTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void booksAnAdmissionOnceTheFormIsComplete() throws Exception {
        // The TODAY and TOMORROW dates written into the data give the calendar bookable days
        // relative to the moment the test runs.
        phone = HomePhone.start("home-inpatient");
        phone.click("textView91");
        phone.waitForNetwork();
        // a row keeps room only for the picture its adapter loads, so the second pictured hospital shows too
        assertTrue(phone.screen(), phone.find("东湖区中医院") != null);
        phone.click("市第一人民医院");
        phone.waitForNetwork();
        phone.click("消化内科(普通床位)");
        phone.waitForNetwork();
        assertEquals(HospitalizedReservationCommitActivity.class, phone.current().getClass());

        phone.type("etPatientName", "王小明").type("etPatientPhone", "13800000000")
                .type("etPatientNation", "汉族").type("etPatientAddress", "人民路2号")
                .type("etDiseaseDescribe_InHospitalReservation", "腹痛三天");
        // The disease name and the agreement are still missing, so this submit is expected to be
        // refused.
        phone.click("btnCommit_InHospitalReservation");
        assertTrue(phone.toasts().contains("请填写完整信息"));

        phone.type("etDiseaseName_InHospitalReservation", "胃炎").click("allAccept");
        // The form is now complete except for the date, so the refusal moves on to 选择预约日期.
        phone.click("btnCommit_InHospitalReservation");
        assertTrue(phone.toasts().contains("选择预约日期"));

        phone.click("选择预约日期");
        // Same yyyy-MM-dd pattern that HomePhone.dated writes for TODAY, so the label clicked
        // matches a day the data provides.
        phone.click(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).click("确定");
        phone.click("btnCommit_InHospitalReservation");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("住院预约提交成功"));
    }

    /** The month calendar opened again starts from today, not from the month paged to before. */
    @Test
    public void theCalendarOpenedAgainStartsFromToday() throws Exception {
        phone = HomePhone.start("home-inpatient");
        phone.click("textView91");
        phone.waitForNetwork();
        phone.click("市第一人民医院");
        phone.waitForNetwork();
        // Opens the calendar, pages one month ahead with rlRight, then closes it with tvNo, so
        // nothing is chosen.
        phone.click("tvWeek_DepartmentsList").click("rlRight").click("tvNo");
        phone.click("tvWeek_DepartmentsList").click("tvOK");
        phone.waitForNetwork();
        // The label uses the yyyy年MM月dd日 pattern, so with today's date 2024-03-05 it must read
        // 2024年03月05日.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()),
                ((TextView) phone.find("tvDate_DepartmentsList")).getText().toString());
    }
}
