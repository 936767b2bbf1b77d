/*
 * Starts the app once per role and checks where the mine tab leads. A doctor reaches the remote
 * medical screen. A specialist reaches the operation direct line, whose loaded list opens the page
 * of a doctor.
 */
package com.zalratec.mtyl.doctor.ui.me;

import static org.junit.Assert.assertEquals;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A doctor's "mine" offers remote medical; a specialist's offers the operation direct line and its doctors' pages. */
@RunWith(RobolectricTestRunner.class)
public class RemoteMedicalTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void eachRoleReachesItsLine() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("rbMainMeDoctor").click("远程医疗");
        assertEquals(RemoteMedicalActivity.class, phone.current().getClass());
        // The first phone is closed before the second start; closeApp then closes only the
        // specialist's phone.
        phone.close();

        phone = DoctorSide.start("specialist");
        phone.click("rbMainMe").click("手术直通车");
        assertEquals(OperationDirectActivity.class, phone.current().getClass());
        phone.waitForNetwork();
        phone.click("李华");
        assertEquals(OperationDirectDoctorActivity.class, phone.current().getClass());
    }
}
