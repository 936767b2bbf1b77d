package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Goods ordered to the ward, from the hospital edition's help tile through the cart and the order to the cashier. */
// a tall phone: the hospital list and the goods show several rows at once
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void ordersTheCartToAChosenAddressAndPaysForIt() throws Exception {
        phone = StartTest.startPhone("pay-phone-patient.json", "shop");
        phone.click("textView38");
        phone.waitForNetwork();
        phone.click("市第一人民医院");
        phone.waitForNetwork();
        phone.click("特需帮助").click("rlShop_specH");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.find("门诊超市") != null); // each shop's loaded picture keeps its size
        String requests = phone.requestsDuring(() -> {
            phone.click("院内便利店");
            phone.waitForNetwork();
        });
        // the goods page's cart badge asks for the user's cart
        assertTrue(requests, requests.contains("cart/items ?uid=1001&merchant_id=M1"));
        phone.click("饮料");
        phone.waitForNetwork();
        // 矿泉水's loaded picture keeps its size, so the row's quick add shows
        assertTrue(phone.screen(), phone.find("appCompatImageView58") != null);
        // the list's quick add (the row's cart icon), then the detail page's
        requests = phone.requestsDuring(() -> {
            phone.click("appCompatImageView58");
            phone.waitForNetwork();
        });
        assertTrue(requests, requests.contains("cart/add {\"goods_id\":31"));
        phone.click("矿泉水").click("constraintLayout46");
        phone.waitForNetwork();
        assertTrue(phone.toasts().contains("加入购物车成功"));

        phone.back().click("ivShoppingCart_goods");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.find("aivCountUp_shoppingCartItem") != null); // the same in the cart row
        phone.click("tvSelectAll_shoppingCart");
        assertEquals("¥19.8", ((TextView) phone.current().findViewById(R.id.tvSum_shoppingCart)).getText().toString());
        phone.click("tvBtn_shoppingCart");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("默认\n") && phone.screen().contains("李芳 13900000000"));
        assertTrue(phone.screen(), phone.find("纸巾") != null); // 矿泉水's loaded picture keeps its size
        assertNull(phone.find("etTablewareNum_shoppingCart")); // tableware is asked by the canteen only
        // another address, from the address row (李芳's is the default)
        phone.click("constraintLayout44");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("默认\n"));
        phone.click("住院部3楼12床");
        assertTrue(phone.screen().contains("王小明 13800000000"));

        phone.click("tvBtn_shoppingCart");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof ShoppingOrderDetailsActivity);
        assertTrue(phone.screen(), phone.screen().contains("纸巾"));
        phone.click("tvBtnOk_shoppingOrderDetails");
        assertEquals("19.8", ((TextView) phone.current().findViewById(R.id.tvFee_paymentCommon)).getText().toString());
        PayTask.setAnswerPaid(true);
        phone.click("arlAliPayPayment").click("btnPay_Payment");
        phone.waitForNetwork();
        assertTrue(phone.toasts().contains("支付成功"));
        assertTrue(phone.current() instanceof ShoppingOrderDetailsActivity);
    }
}
