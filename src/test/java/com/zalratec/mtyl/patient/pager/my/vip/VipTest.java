/*
 * Follows a patient from the my tab to the VIP select screen and the gold card's pay screen, whose
 * price must read 68.00. Paying with Alipay at first leaves the pay screen open without the
 * success text; once PayTask is told to answer paid, the same button shows success and 确定 returns
 * to MainActivity.
 */
package com.zalratec.mtyl.patient.pager.my.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buying a VIP membership through Alipay; the billing stand-in answers unpaid unless told. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void anUnpaidOrderLeavesTheMembershipUnboughtAPaidOneBuysIt() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "account");
        phone.click("rbMainMy"); phone.click("allVip_MyPager");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof VipSelectActivity);

        phone.click("tvObtainVip_VipJinKa");
        // The cast fails the test with ClassCastException if the click opened any other screen.
        VipPayActivity pay = (VipPayActivity) phone.current();
        assertEquals("68.00", ((TextView) pay.findViewById(R.id.tvVipPrice_VipPay)).getText().toString());

        phone.click("支付宝支付").click("立即支付");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof VipPayActivity);
        assertFalse(phone.screen().contains("会员开通成功"));

        // This is switched only here, after the unpaid attempt has been checked, so the first
        // payment is made before the paid answer is set.
        PayTask.setAnswerPaid(true);
        phone.click("立即支付");
        phone.waitForNetwork();
        assertTrue(phone.screen().contains("会员开通成功"));
        phone.click("确定");
        assertTrue(phone.current() instanceof MainActivity);
    }
}
