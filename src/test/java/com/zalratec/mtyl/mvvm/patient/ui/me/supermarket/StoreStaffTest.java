/*
 * Walks a store's staff account through store management. Each test started through startAt logs
 * the stored account in, picks 市第一人民医院, taps rbMainMy and then a store entry before its checks.
 * Several tests first take a data directory from HomePhone.dated and rewrite or add served JSON
 * files, so the app sees a refund request, a refund answer, two goods on sale or a sold-out
 * answer. Assertions read the screen text, the toasts and the current activity, and through
 * requestsDuring they read the requests sent while a block runs.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.pager.home.HomePhone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** A store's staff, in the hospital edition's "me" tab: goods and stock, orders and the daily statement. */
@RunWith(RobolectricTestRunner.class)
public class StoreStaffTest {

    /**
     * Set by each test; closeApp closes it after every test.
     */
    private Phone phone;

    /** The stored account logs in with the store modules and roles, then picks the hospital of its store. */
    private Phone startAtTheStore() throws Exception {
        // Uses the stock shop-staff data with the supermarket entry.
        return startAtTheStore(new File("src/test/resources/jobs/shop-staff"));
    }

    private Phone startAtTheStore(File data) throws Exception {
        return startAt(data, "tvSupermarketManage");
    }

    /**
     * Starts the app on the given served data with the patient phone file, then taps textView38,
     * the hospital, rbMainMy and entry in that order. It waits for the network after each tap so
     * every screen has its data before the next tap.
     */
    private Phone startAt(File data, String entry) throws Exception {
        Phone phone = Phone.start(data,
                new File("src/test/resources/jobs/pay-phone-patient.json"));
        phone.click("textView38");
        phone.waitForNetwork();
        phone.click("市第一人民医院");
        phone.waitForNetwork();
        phone.click("rbMainMy");
        phone.waitForNetwork();
        phone.click(entry);
        phone.waitForNetwork();
        return phone;
    }

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void theStorePollPromptsTheAdminOfOrdersToShip() throws Exception {
        // an admin of the hospital's stores (role 1002) whose hospital is stored: the poll finds the canteen's orders
        phone = Phone.start(new File("src/test/resources/jobs/shop-admin"),
                new File("src/test/resources/jobs/shop-admin-phone.json"));
        // No tap is made here: the start itself lands on the prompt, and its intent names merchant
        // K1, whose orders are waiting.
        assertTrue(phone.current() instanceof OrderPromptActivity);
        assertEquals("K1", phone.current().getIntent().getStringExtra("merchant_id"));
        // Confirming the prompt leads on to the order management screen.
        phone.click("确定");
        assertTrue(phone.current() instanceof SupermarketOrderManageActivity);
    }

    @Test
    public void addsAScannedGoodToTheStock() throws Exception {
        phone = startAtTheStore();
        phone.click("constraintLayout42");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("纸巾"));
        // Submitting the still empty add form is refused with the 请填写完整信息 toast, which is the last
        // one shown.
        phone.click("tvAddGoods_stockManage");
        phone.waitForNetwork();
        phone.click("btnAdd_stockAddGoods");
        assertEquals("请填写完整信息", phone.toasts().get(phone.toasts().size() - 1));

        // click returns the phone, so the scan, the typed code G35 and OK can be chained; the
        // scanned code fills the name field with 苏打水.
        phone.click("ivScan_stockAddGoods").type("etCode_scanQRCode", "G35").click("btnOk_scanQRCode");
        phone.waitForNetwork();
        assertEquals("苏打水", ((TextView) phone.current().findViewById(R.id.etName_stockAddGoods)).getText().toString());
        // Picking the 饮料 category completes the form; a successful add returns to the stock list,
        // which now counts 2 goods in the warehouse.
        phone.click("饮料").click("btnAdd_stockAddGoods");
        phone.waitForNetwork();
        assertTrue(phone.toasts().contains("添加成功"));
        assertTrue(phone.current() instanceof StockManageActivity);
        assertTrue(phone.screen().contains("仓库(2)"));
    }

    @Test
    public void putsTheFirstGoodOfTheWarehouseOnSale() throws Exception {
        phone = startAtTheStore();
        phone.click("constraintLayout42");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.find("矿泉水") != null); // a goods row's loaded picture keeps its size
        // 上架 on the first row opens the on-sale dialog, and the dialog's button sends the request.
        phone.click("上架").click("btnOnSale_onSaleDialog");
        phone.waitForNetwork();
        assertTrue(phone.toasts().contains("上架成功"));
    }

    @Test
    public void showsTheDailyStatementPrintsAndShipsAnOrder() throws Exception {
        phone = startAtTheStore();
        phone.click("constraintLayout44");
        phone.waitForNetwork();
        // The daily statement's sales figure from the staff data is 19.8.
        assertEquals("19.8", ((TextView) phone.current().findViewById(R.id.tvSales_supermarketDailyStatement)).getText().toString());

        // back returns to the store menu, and the chained click opens the order entry.
        phone.back().click("constraintLayout43");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof SupermarketOrderManageActivity);
        assertTrue(phone.screen().contains("待发货(1单)"));
        // the empty filter list over the orders takes no room
        assertEquals(0, phone.current().findViewById(R.id.recyclerView_layout_net_error_and_no_data_and_recyclerview_all).getHeight());

        // The order is opened by its number text. Printing reports 打印已发送 in a dialog, and its OK
        // closes that dialog before 发货 ships the order and returns to the order list.
        phone.click("订单编号：SO-0001");
        phone.waitForNetwork();
        phone.click("打印单据");
        phone.waitForNetwork();
        assertTrue(phone.screen().contains("打印已发送"));
        phone.click("tvOK_publicDialog").click("发货");
        phone.waitForNetwork();
        assertTrue(phone.toasts().contains("发货成功"));
        assertTrue(phone.current() instanceof SupermarketOrderManageActivity);
    }

    @Test
    public void aTabOpenedAfterASearchListsEveryOrder() throws Exception {
        phone = startAtTheStore();
        phone.click("constraintLayout43");
        phone.waitForNetwork();
        // Enters SO-0001 in the order query field before the tab changes.
        phone.search("etQuery_supermarketOrderManage", "SO-0001");
        phone.waitForNetwork();
        // the tab change clears the query field, so the tab's list is not filtered
        String requests = phone.requestsDuring(() -> {
            phone.click("rb2_supermarketOrderManage");
            phone.waitForNetwork();
        });
        // The tab's request asks order/list again and carries no trace of the earlier query.
        assertTrue(requests, requests.contains("order/list") && !requests.contains("SO-0001"));
    }

    @Test
    public void refundsPartOfAnOrderWhoseBuyerAskedForARefund() throws Exception {
        // the store's data, with a refund asked for its order (apply_status 0)
        Path data = HomePhone.dated(new File("src/test/resources/jobs/shop-staff")).toPath();
        // String.replace changes every "apply_status": null in the list to 0, so each order in it
        // shows a refund request.
        Path orders = data.resolve("special_help/supermarket_admin/order/list.json");
        Files.write(orders, new String(Files.readAllBytes(orders), StandardCharsets.UTF_8)
                .replace("\"apply_status\": null", "\"apply_status\": 0").getBytes(StandardCharsets.UTF_8));
        // The refund_portion answer is written as a success for the same bill code, so the app
        // reports the refund as done.
        Files.write(data.resolve("special_help/supermarket_admin/merchant/refund_portion.json"),
                "{\"result\":200,\"error\":\"\",\"info\":{\"bill_code\":\"SO-0001\",\"out_refund_no\":\"R1\",\"pay_tradeno\":\"T1\"}}"
                        .getBytes(StandardCharsets.UTF_8));
        phone = startAtTheStore(data.toFile());
        phone.click("constraintLayout43");
        phone.waitForNetwork();
        phone.click("订单编号：SO-0001");
        phone.waitForNetwork();

        // 部分退款 opens the order's goods; one of the first is counted up
        phone.click("部分退款").click("tvRefund_shoppingOrderDetails");
        // With no goods counted, the refund is refused with 请选择商品.
        assertEquals("请选择商品", phone.lastToast());
        // aivCountUp raises the first row's count to 1, which becomes the goods_num sent for goods
        // 31.
        phone.click("aivCountUp_supermarketManageRefundPartItem").click("tvRefund_shoppingOrderDetails");
        String requests = phone.requestsDuring(() -> {
            phone.click("确定");
            phone.waitForNetwork();
        });
        // The refund request body lists the counted goods as goods_num 1 for goods_id 31.
        assertTrue(requests, requests.contains("refund_portion") && requests.contains("{\"goods_num\":1,\"goods_id\":31}"));
        assertTrue(phone.toasts().contains("退款成功"));
    }

    @Test
    public void theStockTypeGridKeepsOneAllEntryWhenTheScreenIsMadeAnew() throws Exception {
        phone = startAtTheStore();
        phone.click("constraintLayout42");
        phone.waitForNetwork();
        // the screen is made anew (as on a change of the phone's settings) while its type query fails: it shows the types it had
        Phone.serve(new File("src/test/resources/jobs/start"));
        phone.current().recreate();
        phone.waitForNetwork();
        phone.click("llType_stockManageActivity");
        // screen puts each text on its own indented line: 全部 must head the grid once, followed by
        // 饮料 and 日用, with no second 全部 added by the recreation.
        assertTrue(phone.screen(), phone.screen().contains("  全部\n  饮料\n  日用\n") && !phone.screen().contains("  全部\n  全部\n"));
    }

    @Test
    public void theCanteenGoodsTabsShowTheirCounts() throws Exception {
        // Same login path, but through the canteen entry, which opens the canteen goods screen.
        phone = startAt(new File("src/test/resources/jobs/shop-staff"), "tvCanteenManage");
        phone.click("constraintLayout42");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof com.zalratec.mtyl.mvvm.patient.ui.me.canteen.GoodsManageActivity);
        // Both tab titles carry the goods count from the staff data, which is 2 for each.
        assertTrue(phone.screen(), phone.screen().contains("全部商品(2)") && phone.screen().contains("正在出售(2)"));
    }

    @Test
    public void theSelectAllBoxTakesEveryGoodOnSaleOff() throws Exception {
        // the store has two goods on sale
        Path data = HomePhone.dated(new File("src/test/resources/jobs/shop-staff")).toPath();
        // createDirectories makes the goods folder if it is not there yet, so the write below
        // cannot fail for a missing folder.
        Files.createDirectories(data.resolve("special_help/supermarket/goods"));
        Files.write(data.resolve("special_help/supermarket/goods/query.json"),
                ("{\"result\":200,\"error\":\"\",\"info\":[{\"id\":31,\"name\":\"矿泉水\",\"goods_code\":\"G31\",\"stock\":20,\"price\":3.5},"
                        + "{\"id\":32,\"name\":\"纸巾\",\"goods_code\":\"G32\",\"stock\":42,\"price\":12.8}]}").getBytes(StandardCharsets.UTF_8));
        Files.write(data.resolve("special_help/supermarket_admin/goods/soldout.json"),
                "{\"result\":200,\"error\":\"\",\"info\":\"\"}".getBytes(StandardCharsets.UTF_8));
        phone = startAtTheStore(data.toFile());
        phone.click("constraintLayout42");
        phone.waitForNetwork();
        // rb2 opens the on-sale tab, which lists both written goods.
        phone.click("rb2_stockManageActivity");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("纸巾"));

        // Ticking select-all takes both rows, so the off-sale requests carry both codes, G31 and
        // G32.
        phone.click("cbSelectAll_stockOnSaleItem");
        String requests = phone.requestsDuring(() -> {
            phone.click("tvOffSale_stockOnSaleItem");
            phone.waitForNetwork();
        });
        assertTrue(requests, requests.contains("soldout") && requests.contains("G31") && requests.contains("G32"));
        assertTrue(phone.toasts().contains("下架成功"));
    }
}
