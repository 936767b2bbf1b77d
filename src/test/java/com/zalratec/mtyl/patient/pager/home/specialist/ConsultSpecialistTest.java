package com.zalratec.mtyl.patient.pager.home.specialist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.bean.AddConsultRecordBean;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** J36: a patient consults a specialist by image and text; once the specialist accepts, the order goes to the cashier. */
@RunWith(RobolectricTestRunner.class)
public class ConsultSpecialistTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    /** The IM server hands the app's listeners a command message from another user, with attributes in pairs. */
    /** Waits for the network, then lets the screen draw a frame, so that lists lay out the rows that came. */
    public static void waitAndDraw(Phone phone) {
        phone.waitForNetwork();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        phone.settle();
    }

    @SuppressWarnings("unchecked")
    public static void receiveCmd(Phone phone, String from, String action, String... attributes) throws Exception {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        message.setFrom(from);
        message.addBody(new EMCmdMessageBody(action));
        for (int i = 0; i < attributes.length; i += 2) {
            message.setAttribute(attributes[i], attributes[i + 1]);
        }
        Field listeners = EMChatManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (EMMessageListener listener : (List<EMMessageListener>) listeners.get(EMClient.getInstance().chatManager())) {
            listener.onCmdMessageReceived(Collections.singletonList(message));
        }
        phone.settle();
    }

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

        receiveCmd(phone, "2001", "accept");
        assertEquals(phone.screen(), PaymentActivity.class, phone.current().getClass());
        Bundle data = phone.current().getIntent().getBundleExtra("data");
        AddConsultRecordBean order = (AddConsultRecordBean) data.getSerializable("addConsultRecordBean");
        assertEquals("李华 王小明 50", order.getReceiver_name() + " " + order.getPatient_name() + " " + order.getFee());
    }
}
