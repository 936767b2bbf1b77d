/*
 * Signs in as a doctor on the account data and opens InvitationFriendActivity from the scan icon
 * on the me tab, where the invitation code and its QR image are read.
 */
package com.zalratec.mtyl.patient.pager.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A doctor's invitation code and its QR code, from the doctor's "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void showsTheDoctorsCodeAndItsQrCode() throws Exception {
        phone = StartTest.startPhone("start-phone-doctor.json", "account");
        phone.click("rbMainMeDoctor").click("ivScan_DoctorMy");
        phone.waitForNetwork();

        // The cast also checks that the scan icon led to the invitation screen.
        InvitationFriendActivity invitation = (InvitationFriendActivity) phone.current();
        assertEquals("INV1001",
                ((TextView) invitation.findViewById(R.id.tvMyInvCode_invitationFriend)).getText().toString());
        // Only that an image is set is checked, not what it encodes.
        assertNotNull(((ImageView) invitation.findViewById(R.id.ivQRCode_invitationFriend)).getDrawable());
    }
}
