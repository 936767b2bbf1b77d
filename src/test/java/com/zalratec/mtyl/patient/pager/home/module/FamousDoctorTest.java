package com.zalratec.mtyl.patient.pager.home.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The famous doctors' list from the home, and one doctor's page. */
@RunWith(RobolectricTestRunner.class)
public class FamousDoctorTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void opensAFamousDoctorsPage() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/doctors");
        phone.click("textView881");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof FamousDoctorActivity);
        assertNull(phone.screen(), phone.find("tvNoData"));
        // the rows take the height left under the title and 返回: the third doctor shows
        assertTrue(phone.screen(), phone.find("李时珍") != null);

        phone.click("张仲景");
        assertTrue(phone.current() instanceof FamousDoctorDetailsActivity);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("省名中医") && screen.contains("咳嗽"));

        // the list's own 返回 closes it
        phone.back().click("返回");
        assertFalse(phone.screen(), phone.current() instanceof FamousDoctorActivity);
    }
}
