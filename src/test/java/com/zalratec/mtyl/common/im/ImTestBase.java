package com.zalratec.mtyl.common.im;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;
import com.zalratec.mtyl.common.repository.db.doctor.DoctorEntity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;

/**
 * Base of the IM jobs' tests: the phone each test starts (fresh, with no IM session: Phone.freshPhone)
 * and what the IM service does on it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ImTestBase {

    protected Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    /**
     * A patient's phone after consults with two doctors, the newest with 李华 (2001): the IM store
     * on the phone keeps the patient's (1001) conversations from that earlier use, and the app its
     * record of the doctor.
     */
    public static Phone phoneAfterTwoConsults() throws Exception {
        // that use: logged in to the IM service, the consults' last messages sent, logged out
        EMClient im = EMClient.getInstance();
        im.login("1001", "im-1001", (EMCallBack) Proxy.newProxyInstance(EMCallBack.class.getClassLoader(),
                new Class<?>[]{EMCallBack.class}, (proxy, method, args) -> null));
        im.chatManager().sendMessage(EMMessage.createTxtSendMessage("复诊要空腹吗？", "2002"));
        Thread.sleep(5);
        im.chatManager().sendMessage(EMMessage.createTxtSendMessage("血压偏高怎么办？", "2001"));
        im.logout(true, null);
        ChatDataStore.upsertUser(new DoctorEntity(null, 2001, "李华", ""));
        Phone phone = StartTest.startPhone("account-phone-patient.json", "messages");
        phone.click("rbMainMessage");
        waitAndDraw(phone);
        return phone;
    }

    /** Waits for the network, then lets the screen draw a frame, so that lists lay out the rows that came. */
    public static void waitAndDraw(Phone phone) {
        phone.waitForNetwork();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        phone.settle();
    }
}
