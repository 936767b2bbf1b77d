/*
 * Runs a doctor account's main screen through its three bottom tabs, reading the shown fragment
 * with shownTab. It then opens rows of the "mine" tab and two screens reached from home and
 * "mine". main is kept from the start, because the state label is read from it after other screens
 * have come and gone.
 */
package com.zalratec.mtyl.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.specialist.ui.consult.DoctorConversationFragment;
import com.zalratec.mtyl.specialist.ui.me.MyDoctorFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalratec.mtyl.common.StartTest.shownTab;
import static com.zalratec.mtyl.common.StartTest.startPhone;

/** The doctor's three tabs, the rows of its "mine" tab, and the home tiles that open the doctor-side screens. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTabsTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void doctorSwitchesTabsAndOpensAScreenFromHome() throws Exception {
        phone = startPhone("start-phone-doctor.json");
        MainActivity main = (MainActivity) phone.current();
        assertTrue(shownTab(main) instanceof HomeDoctorFragment);

        phone.click("rbMainConsultDoctor");
        assertTrue(shownTab(main) instanceof DoctorConversationFragment);
        phone.click("rbMainMeDoctor");
        assertTrue(shownTab(main) instanceof MyDoctorFragment);

        // the "mine" tab's rows: the patients' comments, and the online state
        phone.click("患者评价");
        phone.waitForNetwork();
        ListView comments = phone.current().findViewById(R.id.lvContent);
        // Header and footer rows are subtracted from the adapter's count, so only the two served
        // comments are counted.
        assertEquals(2, comments.getAdapter().getCount() - comments.getHeaderViewsCount() - comments.getFooterViewsCount());
        // back returns to the "mine" tab; tvBusy picks the busy state, which the row shows once
        // the server accepts it.
        phone.back().click("llOnlineState_DoctorMe").click("tvBusy");
        phone.waitForNetwork();
        assertEquals("忙碌", ((TextView) main.findViewById(R.id.tvOnLineStateChange_DoctorMe)).getText().toString());

        phone.click("rbMainHomeDoctor").click("会诊");
        // The 会诊 tile must open ConsultationBillActivity in the doctor.ui.consultation package.
        assertEquals("com.zalratec.mtyl.doctor.ui.consultation.ConsultationBillActivity",
                phone.current().getClass().getName());

        phone.back().click("rbMainMeDoctor").click("我的二维码");
        // The QR image must be visible on screen.
        assertTrue(phone.find("ivMyQRCode").isShown());
    }
}
