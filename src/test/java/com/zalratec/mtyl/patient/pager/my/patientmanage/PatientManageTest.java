/*
 * Tests family-member management from the my tab: adding with its completeness check, deleting a
 * member, removing a card by long press, and a delete the server refuses. It also holds two static
 * helpers that the other test classes import. patientAtHome starts the records phone account on a
 * given data folder. tapRow taps a list row found by its text. openPatientDetails opens the
 * details screen of patient id 11 directly by intent, skipping the list.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage;

import static com.zalratec.mtyl.common.StartTest.startPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalratec.mtyl.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The patient's family members, from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class PatientManageTest {

    private Phone phone;

    /**
     * A logged-in patient on the home tab, whose phone keeps the hospital chosen for queries,
     * against the records data folder named.
     */
    public static Phone patientAtHome(String data) throws Exception {
        return startPhone("records-phone-patient.json", data);
    }

    /** Taps the row of a list that shows this text, as a finger on the row does. */
    public static void tapRow(Phone phone, String text) {
        // The climb goes from the view showing the text up to the ancestor whose parent is the
        // AdapterView, because only a direct child of the list has a position. The text must
        // therefore lie inside an AdapterView, or the climb runs off the top of the tree.
        View row = phone.find(text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // performItemClick receives the row with its own position and id, so the list's item
        // listener gets the same arguments a finger tap would deliver.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        phone.settle();
    }

    /** The details of the patient 王小明 (id 11), opened with the delete offered. */
    private void openPatientDetails(String data) throws Exception {
        phone = patientAtHome(data);
        // Starts PatientDetailsActivity with patient_id 11 and position 1 as extras, and then
        // waits for its data.
        phone.current().startActivity(new Intent(phone.current(), PatientDetailsActivity.class)
                .putExtra("patient_id", 11).putExtra("position", 1));
        phone.waitForNetwork();
    }

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void patientAddsAFamilyMember() throws Exception {
        phone = patientAtHome("records");
        phone.click("rbMainMy").click("tvPatientManage");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof PatientActivity);
        assertNotNull(phone.find("李丽"));

        phone.click("tvAddPatient").type("etName_addPatient", "张三").click("tvSaveCard_addPatient");
        // With only the name typed, save stops at the fill-in-everything toast. The next step adds
        // the phone and ID number and saves again.
        assertEquals("请填写完整信息", phone.toasts().get(phone.toasts().size() - 1));

        phone.type("etMobile_addPatient", "13700000000").type("etIDCard_addPatient", "11010519491231002X")
                .click("tvSaveCard_addPatient");
        phone.waitForNetwork();
        assertEquals("添加成功", phone.toasts().get(phone.toasts().size() - 1));
        assertTrue(phone.current() instanceof PatientActivity);
    }

    @Test
    public void patientDeletesAFamilyMember() throws Exception {
        phone = patientAtHome("records");
        phone.click("rbMainMy").click("tvPatientManage");
        phone.waitForNetwork();
        // the first patient (the user) has no delete mark
        phone.click("aivDelete_patientList").click("tvConfirm_publicDialog");
        phone.waitForNetwork();
        assertEquals("删除成功", phone.toasts().get(phone.toasts().size() - 1));
        assertTrue(phone.screen(), !phone.screen().contains("李丽"));

        // the row's 绑定就诊卡 opens the card binding for that patient
        phone.click("绑定就诊卡");
        assertTrue(phone.current() instanceof BindMedicalCardActivity);
    }

    @Test
    public void aLongPressedCardIsRemoved() throws Exception {
        openPatientDetails("records");
        View row = phone.find("卡号：A1001");
        // This is the same climb to the list's direct child that tapRow uses, but here the row is
        // long-pressed instead of item-clicked.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        View card = row;
        // The assertion is on the requests recorded while the block runs. The long press, the
        // 删除就诊卡 menu choice and the waits must together produce a call to
        // user/patient/medical/remove.
        assertTrue(phone.requestsDuring(() -> {
            card.performLongClick();
            phone.waitForNetwork();
            phone.click("删除就诊卡").waitForNetwork();
        }).contains("user/patient/medical/remove"));
    }

    @Test
    public void aRefusedDeleteKeepsThePatient() throws Exception {
        openPatientDetails("records-refused");
        // The right title action is the delete. With the records-refused data, the server answers
        // with the unfinished-orders message, and PatientDetailsActivity stays current.
        phone.click("tvRightTitle").click("tvConfirm_publicDialog");
        phone.waitForNetwork();
        assertEquals("该就诊人还有未完成的订单", phone.lastToast());
        assertTrue(phone.current() instanceof PatientDetailsActivity);
    }
}
