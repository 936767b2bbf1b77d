/*
 * Goes from the scan-to-dispense entry to the dispensing screen with the patient's prescriptions,
 * using a card code typed in rather than scanned. One test checks that dispensing with nothing
 * chosen is refused, and that select all then dispenses and returns to the scan screen. The other
 * checks that ticking the select-all checkbox itself, not its label, also selects the
 * prescriptions so dispensing succeeds.
 */
package com.zalratec.mtyl.doctor.ui.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dispensing by scanning the patient's card: the prescriptions, a choice, and the dispensing. */
@RunWith(RobolectricTestRunner.class)
public class PharmacyDispensingTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void scannedCardsPrescriptionsAreDispensed() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("扫码发药").click("imageView12");
        // The code goes into the scan screen's text field and is confirmed with its OK button, so
        // the test needs no camera.
        phone.type("etCode_scanQRCode", "eyrvcardHSP0001").click("btnOk_scanQRCode");
        phone.waitForNetwork();
        assertEquals(PharmacyDispensingActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.screen().contains("孙患者"));
        assertTrue(phone.screen().contains("处方单号：RX001"));

        phone.click("btnDispensing_pharmacyDispensing");
        // The refusal is a toast, checked before any prescription is chosen.
        assertEquals("请选择处方", phone.lastToast());
        phone.click("tvSelectAll_pharmacyDispensing").click("btnDispensing_pharmacyDispensing");
        phone.waitForNetwork();
        assertEquals("发药成功", phone.lastToast());
        assertEquals(PharmacyDispensingScanActivity.class, phone.current().getClass());
    }

    @Test
    public void tickingTheSelectAllBoxItselfSelectsThePrescriptions() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("扫码发药").click("imageView12");
        phone.type("etCode_scanQRCode", "eyrvcardHSP0001").click("btnOk_scanQRCode");
        phone.waitForNetwork();
        phone.click("cbSelectAll_pharmacyDispensing");
        assertTrue(((CheckBox) phone.find("cbSelectAll_pharmacyDispensing")).isChecked());
        phone.click("btnDispensing_pharmacyDispensing");
        phone.waitForNetwork();
        assertEquals("发药成功", phone.lastToast());
    }
}
