/*
 * Searches drugs from the home, opens one drug, asks for the pharmacies that sell it and opens one
 * of them, all answered by a served directory. A second directory refuses the search. The test
 * then expects the server's reason as the newest toast and the network-error retry panel to be
 * visible.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the home's drug search to a drug, the pharmacies that sell it and one pharmacy. */
@RunWith(RobolectricTestRunner.class)
public class DrugsTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void findsADrugAndAPharmacyThatSellsIt() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/drugs");
        phone.click("textView9311");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof Advertisement3Activity);

        phone.click("阿莫西林胶囊");
        assertTrue(phone.screen().contains("青霉素过敏者禁用"));
        phone.click("queryPharmacy");
        phone.waitForNetwork();
        phone.click("一心堂");

        assertTrue(phone.current() instanceof PharmacyDetailsActivity);
        // The double space between city and district is matched exactly as the screen shows it.
        assertTrue(phone.screen().contains("贵阳市  南明区"));
    }

    @Test
    public void aRefusedSearchShowsTheServersReasonAndTheRetryPanel() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/drugs-refused");
        phone.click("textView9311");
        phone.waitForNetwork();

        // The newest toast must be the server's own message, not a generic one.
        assertEquals("药品库维护中", phone.toasts().get(phone.toasts().size() - 1));
        assertTrue(phone.current().findViewById(R.id.allNetworkError).isShown());
    }
}
