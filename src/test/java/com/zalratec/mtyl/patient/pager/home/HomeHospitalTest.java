package com.zalratec.mtyl.patient.pager.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.advertisement.dynamics.MedicalDynamicsDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The patient chooses the city and "my hospital" (hospital or platform edition) on the home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.PhoneGeocoder.class)
public class HomeHospitalTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    private Phone pickHospital(String name) throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "home");
        phone.click("textView38");
        phone.waitForNetwork();
        phone.click(name);
        phone.waitForNetwork();
        return phone;
    }

    @Test
    public void choosingACityShowsItOnTheHome() throws Exception {
        phone = HomePhone.start("home");
        phone.click("tvHomeGps_userHome");
        phone.waitForNetwork();
        String requests = phone.requestsDuring(() -> {
            phone.click("武汉市");
            phone.waitForNetwork();
        });
        // the recommended hospitals are those of the chosen city
        assertTrue(requests.contains("base/hospital/list ?city=" + URLEncoder.encode("武汉市", "UTF-8")));

        assertEquals("武汉市", ((TextView) phone.current().findViewById(R.id.tvHomeGps_userHome)).getText().toString());
        assertEquals("武汉市", SelectionStore.getInstance().getDisplayName());
    }

    @Test
    public void theCityPickerOffersTheLocatedCityOnceLocationIsAllowed() throws Exception {
        phone = HomePhone.start("home");
        phone.click("tvHomeGps_userHome").answerPermissions(false);
        assertEquals("定位失败，请重试", ((TextView) phone.find("tvItemHeadCity")).getText().toString());

        // asked again on the next visit; once allowed, the phone's fix gives the located city
        phone.back().click("tvHomeGps_userHome").answerPermissions(true).location(31.30, 120.58, "江苏省", "苏州市", "姑苏区");
        phone.waitForNetwork();
        assertEquals("苏州市", ((TextView) phone.find("tvItemHeadCity")).getText().toString());
        phone.click("tvItemHeadCity");
        assertEquals("苏州市", ((TextView) phone.current().findViewById(R.id.tvHomeGps_userHome)).getText().toString());
    }

    @Test
    public void theLocatedCityShowsOnTheHomeWhenNoHospitalIsNearby() throws Exception {
        phone = HomePhone.start("home");
        phone.click("tvHomeGps_userHome").answerPermissions(true).location(31.30, 120.58, "江苏省", "苏州市", "姑苏区");
        phone.waitForNetwork();
        // the hospital list near the phone's place is empty; an exception the app leaves uncaught would end it on a phone
        Phone.serve(new File("src/test/resources/jobs/home-no-hospital"));
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        List<Throwable> uncaught = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            phone.click("tvItemHeadCity");
            phone.waitForNetwork();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertEquals(Collections.emptyList(), uncaught);
        assertEquals("苏州市", ((TextView) phone.current().findViewById(R.id.tvHomeGps_userHome)).getText().toString());
    }

    @Test
    public void choosingAHospitalSwitchesTheHomeToItsEdition() throws Exception {
        pickHospital("市第一人民医院");

        assertEquals("市第一人民医院", ((TextView) phone.find("tvHospitalName_homeUser2")).getText().toString());
        assertEquals("H100", UserSession.getInstance().getSelectedHospital().getHospital_id());
        assertTrue(UserSession.getInstance().isDoctorLogin());

        // the special-care tile 医疗动态 lists the news; a row opens its details
        phone.click("appCompatImageView5");
        phone.waitForNetwork();
        // a pull up past the list's end asks its second page
        assertTrue(phone.requestsDuring(() -> {
            phone.pull("swipe_target", true);
            phone.waitForNetwork();
        }).contains("pagestart=1"));
        // a pull down at its top refreshes it from the first page
        assertTrue(phone.requestsDuring(() -> {
            phone.pull("swipe_target", false);
            phone.waitForNetwork();
        }).contains("pagestart=0"));
        // its region drawer filters them: 河北, 石家庄 asks the list again with that region
        phone.click("地区筛选");
        phone.waitForNetwork();
        String requests = phone.requestsDuring(() -> {
            phone.click("河北").click("石家庄");
            phone.waitForNetwork();
        });
        assertTrue(requests.contains("regionid=130100"));
        phone.click("冬季流感预防");
        assertTrue(phone.screen(), phone.current() instanceof MedicalDynamicsDetailsActivity);
        phone.back().back();
        // 医技展播: a row's loaded video cover and avatar keep their size, so the next row's title shows, and the list takes
        // the height left, so the third row's title shows too; 返回 shows and closes it
        phone.click("appCompatImageView2");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.find("胃镜检查") != null);
        assertTrue(phone.screen(), phone.find("心脏彩超") != null);
        phone.click("返回");
        assertTrue(phone.screen(), phone.current() instanceof MainActivity);

        // the hospital's home switches back to the patient home
        phone.click("切换到普通版");
        assertTrue(StartTest.shownTab((MainActivity) phone.current()) instanceof UserHomeFragment);
    }

    @Test
    public void theNationwideEntryKeepsThePlatformEdition() throws Exception {
        pickHospital("面向全国医院");

        assertEquals("8888", UserSession.getInstance().getSelectedHospital().getHospital_id());
        assertFalse(UserSession.getInstance().isDoctorLogin());
    }
}
