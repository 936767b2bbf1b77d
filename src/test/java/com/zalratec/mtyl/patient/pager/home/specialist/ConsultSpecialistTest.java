package com.zalratec.mtyl.patient.pager.home.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.bean.AddConsultRecordBean;
import com.zalratec.mtyl.common.im.ImTestBase;
import com.zalratec.mtyl.patient.pager.home.HomePhone;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.UnaryOperator;

/** A patient consults a specialist by image and text; once the specialist accepts, the order goes to the cashier. */
public class ConsultSpecialistTest extends ImTestBase {

    @Test
    public void imageTextConsultGoesToTheCashierOnceTheSpecialistAccepts() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "consult");
        phone.click("aivConsult_userHome").click("constraintLayout22");
        waitAndDraw(phone);
        phone.click("李华");
        waitAndDraw(phone);
        phone.type("etDiseaseName", "高血压").click("btnChat");
        phone.waitForNetwork();
        phone.click("tvConfirm_publicDialog");
        phone.waitForNetwork();

        phone.receiveCmd("2001", "accept");
        assertEquals(phone.screen(), PaymentActivity.class, phone.current().getClass());
        Bundle data = phone.current().getIntent().getBundleExtra("data");
        AddConsultRecordBean order = (AddConsultRecordBean) data.getSerializable("addConsultRecordBean");
        assertEquals("李华 王小明 50", order.getReceiver_name() + " " + order.getPatient_name() + " " + order.getFee());
    }

    /** Appointment: a specialist who is not online takes a booking for a time, of the consult kind the patient chose. */
    @Test
    public void appointmentWithAnOfflineSpecialistSendsTheChosenKind() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json");
        File data = HomePhone.dated(new File("src/test/resources/jobs/consult"));
        Files.write(data.toPath().resolve("consultation/user/online_status/set_status.json"),
                "{\"result\":200,\"status\":0,\"port\":0}".getBytes(StandardCharsets.UTF_8)); // the specialists are not online
        Phone.serve(data);
        phone.click("aivConsult_userHome").click("constraintLayout22");
        waitAndDraw(phone);
        // the search bar starts closed; the toggle opens it, a name searched goes to the server, the toggle closes it
        // and the whole list comes again from the first page
        assertNull(phone.find("etSearch_Top"));
        Path list = data.toPath().resolve("consultation/single/doctor/western_medicine/list.json");
        byte[] whole = Files.readAllBytes(list);
        Files.write(list, new String(whole, StandardCharsets.UTF_8).replaceAll("(?s)\\{\"uid\":2001.*?\\},", "")
                .getBytes(StandardCharsets.UTF_8)); // the server finds 赵敏 alone
        String search = phone.requestsDuring(() -> {
            phone.click("ivOpenSearch_Top").type("etSearch_Top", "赵敏").click("btnSearch_Top");
            phone.waitForNetwork();
        });
        assertTrue(search, search.contains("keyword=%E8%B5%B5%E6%95%8F"));
        assertFalse(phone.screen(), phone.screen().contains("李华"));
        Files.write(list, whole);
        String close = phone.requestsDuring(() -> {
            phone.click("ivOpenSearch_Top");
            phone.waitForNetwork();
        });
        assertNull(phone.find("etSearch_Top"));
        assertTrue(close, close.contains("keyword=&") && close.contains("page=0&"));
        assertTrue(phone.screen(), phone.screen().contains("李华") && phone.screen().split("赵敏").length == 2);
        phone.click("赵敏");
        waitAndDraw(phone);
        assertEquals(phone.screen(), SpecialistConsultActivity2.class, phone.current().getClass());
        assertFalse(phone.current().findViewById(R.id.tvNoOrder).isShown()); // 暂无评价 only in an empty list
        phone.click("btnChat");
        phone.waitForNetwork();
        assertEquals("请选择预约咨询时间！", phone.lastToast());
        phone.click("讲解很耐心"); // the comments under the form are reached

        phone.click("视频").click("con_reserve_time");
        waitAndDraw(phone);
        phone.click("08:30");
        String requests = phone.requestsDuring(() -> {
            phone.type("etDiseaseName", "糖尿病").click("btnChat");
            phone.waitForNetwork();
        });
        assertEquals("提交预约申请成功！", phone.lastToast());
        assertTrue(requests, requests.contains("\"reserve_type\":3"));
    }

    /** Appointment: a user with no patients yet is asked to choose one when booking. */
    @Test
    public void appointmentWithoutAPatientAsksForOne() throws Exception {
        openOfflineSpecialists("user/patient/list.json", text -> "{\"result\":200,\"error\":\"\",\"info\":[]}");
        phone.click("赵敏");
        waitAndDraw(phone);
        phone.click("con_reserve_time");
        waitAndDraw(phone);
        phone.click("08:30").click("btnChat");
        phone.waitForNetwork();
        assertEquals("请选择就诊人！", phone.lastToast());
    }

    /** Appointment: a specialist without a satisfaction score yet still opens. */
    @Test
    public void specialistWithoutASatisfactionScoreOpens() throws Exception {
        openOfflineSpecialists("consultation/single/doctor/western_medicine/list.json",
                text -> text.replace("\"statisfaction_degree\":\"0.9\",", ""));
        phone.click("赵敏");
        waitAndDraw(phone);
        assertEquals(phone.screen(), SpecialistConsultActivity2.class, phone.current().getClass());
    }

    /** Opens the list of specialists on the consult data, with the specialists not online and FILE changed. */
    private void openOfflineSpecialists(String file, UnaryOperator<String> change) throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json");
        File data = HomePhone.dated(new File("src/test/resources/jobs/consult"));
        Files.write(data.toPath().resolve("consultation/user/online_status/set_status.json"),
                "{\"result\":200,\"status\":0,\"port\":0}".getBytes(StandardCharsets.UTF_8));
        Path changed = data.toPath().resolve(file);
        Files.write(changed, change.apply(new String(Files.readAllBytes(changed), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        Phone.serve(data);
        phone.click("aivConsult_userHome").click("constraintLayout22");
        waitAndDraw(phone);
    }

    /** Specialty teams: a pull down asks the first page again and shows it in place of the rows. */
    @Test
    public void pullDownShowsTheFirstPageOfTeamsAgain() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "consult");
        phone.click("aivConsult_userHome").click("constraintLayout_special");
        waitAndDraw(phone);
        String requests = phone.requestsDuring(() -> {
            phone.pull("swipe_target", false);
            waitAndDraw(phone);
        });
        assertTrue(requests, requests.contains("expert_team/list ?pageStart=0"));
        assertEquals(phone.screen(), 2, phone.screen().split("神经内科专家团队").length);
    }
}
