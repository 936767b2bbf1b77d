/*
 * Opens patient follow-up on the doctor side. It checks the feedback list, that a pull at its top
 * requests the first page again, and that a return visit lists its patients. It then builds an
 * evaluation template: a title with no questions is refused, a choice question needs at least two
 * options, and a saved template returns to the feedback screen.
 */
package com.zalratec.mtyl.mvvm.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.doctor.DoctorSide;
import com.zalratec.mtyl.patient.pager.my.order.QuestionCreateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The doctor's follow-up feedback, and a new evaluation template (title and checked questions). */
@RunWith(RobolectricTestRunner.class)
public class PatientFeedbackTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void doctorSeesFeedbackAndCreatesATemplate() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("患者随访");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("术后一周回访"));
        assertFalse(phone.screen().contains("暂无相关数据"));
        // a pull down at the list's top asks the list's first page again
        assertTrue(phone.requestsDuring(() -> {
            phone.pull("swipe_target", false);
            phone.waitForNetwork();
        }).contains("visit/list ?doctor_id=1001&pageStart=0"));
        // a return visit (type 1) lists the patients of that visit
        phone.click("术后一周回访");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("李阿姨"));
        phone.back();

        phone.click("新建模板");
        assertEquals(QuestionCreateActivity.class, phone.current().getClass());
        phone.type("etTitle_questionCreate", "降压药疗效").click("提交");
        assertEquals("请至少添加一道题目", phone.lastToast());
        // A single option line 是 is refused; the options field takes one option per line, so 是\n否
        // gives two.
        phone.type("etContent_questionCreate", "血压是否平稳").type("etOptions_questionCreate", "是").click("添加题目");
        assertEquals("选择题至少需要两个选项", phone.lastToast());
        phone.type("etOptions_questionCreate", "是\n否").click("添加题目");
        // The added question shows with its number, and its options are joined by a full-width
        // slash.
        assertTrue(phone.screen().contains("1. 血压是否平稳（是／否）"));
        phone.click("提交");
        phone.waitForNetwork();
        assertEquals("模版已保存", phone.lastToast());
        assertEquals(PatientFeedbackActivity.class, phone.current().getClass());
    }
}
