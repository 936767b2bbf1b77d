/*
 * Checks the family doctor screens on the doctor side. It covers the signed-user count and address
 * groups, what shows when that load fails, and a chat message delivered from a background thread
 * into the message fragment. It also covers a group's user list, a user's details and a message to
 * a chosen user. tapPopupItem and findList reach the entries of a popup menu, whose list sits in a
 * window of its own, not in the activity's view tree.
 */
package com.zalratec.mtyl.doctor.ui.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The family doctor's signed users, counted and grouped, from the doctor's home; a group's users and
 * one user's details; a message to a user chosen from the list (a message needs its words).
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDoctorByDoctorTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void familyDoctorSeesSignedUsers() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("家庭医生");
        phone.waitForNetwork();
        TextView count = phone.current().findViewById(R.id.tvUserCount_familyDoctorForm);
        assertEquals("2", count.getText().toString());
        assertTrue(phone.screen(), phone.screen().contains("江岸区花园小区"));

        Phone.serve(new File("src/test/resources/jobs/start")); // the users fail to load
        phone.back().click("家庭医生");
        phone.waitForNetwork();
        // The failed load must not be shown as an empty list, so no 暂无数据 text may be found.
        assertNull(phone.find("暂无数据"));
    }

    /** Taps an item of the popup menu on top of the screen (a window of its own, holding the menu's list). */
    private void tapPopupItem(String title) {
        // The window manager's Robolectric shadow gives the root views of the added windows; the
        // last one, the most recently added, holds the popup opened by the previous click.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(phone.current().getWindowManager())).getViews();
        AdapterView<?> list = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by toString, and the loop does not stop on a match, so every item
            // with that title is clicked.
            if (title.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
            }
        }
        phone.settle();
    }

    private static AdapterView<?> findList(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        // The loop condition checks for ViewGroup on each pass, so a leaf view that is not an
        // AdapterView ends this branch at once with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The IM SDK tells its message listeners on its own thread, not the main one. */
    @Test
    public void aChatMessageHeardOnTheImThreadShowsInTheMessageList() throws Exception {
        phone = DoctorSide.start("doctor");
        ((FragmentActivity) phone.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FamilyDoctorMessageFragment()).commitNow();
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("暂无数据"));

        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("2001");
        message.addBody(new EMTextMessageBody("明天复诊"));
        EMClient.getInstance().chatManager().saveMessage(message);
        // The chat manager's private listeners field is read by reflection, so each registered
        // listener can be called directly with the saved message.
        java.lang.reflect.Field listeners = EMChatManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // A one-element array carries any throwable out of the lambda, which can only capture
        // effectively final locals; it is read after join.
        Throwable[] failure = new Throwable[1];
        Thread im = new Thread(() -> {
            try {
                for (Object listener : (List<?>) listeners.get(EMClient.getInstance().chatManager())) {
                    ((EMMessageListener) listener).onMessageReceived(Collections.singletonList(message));
                }
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        im.start();
        // join waits until every listener call has returned before the screen is read, and it
        // makes the write to failure[0] visible to this thread.
        im.join();
        phone.waitForNetwork();
        // A listener that threw on the background thread fails the test here instead of being lost
        // with that thread.
        assertNull(failure[0]);
        assertTrue(phone.screen(), phone.screen().contains("明天复诊") && !phone.screen().contains("暂无数据"));
    }

    @Test
    public void familyDoctorOpensAGroupAndMessagesAChosenUser() throws Exception {
        phone = DoctorSide.start("doctor");
        phone.click("家庭医生").click("rbGL_familyDoctor").click("tvStatistics_familyDoctor");
        // The statistics tap opens a popup menu in its own window, so its 住址 entry is chosen
        // through tapPopupItem.
        tapPopupItem("住址");
        phone.click("住址：江岸区花园小区");
        assertEquals(FamilyDoctorUserListActivity.class, phone.current().getClass());
        assertTrue(phone.screen(), phone.find("李奶奶") != null); // the second user shows below the first one's avatar
        phone.click("李奶奶");
        assertTrue(phone.screen(), phone.screen().contains("68岁"));

        phone.back().back().click("rbTS_familyDoctor").click("btnSend_familyDoctor");
        assertEquals("请输入信息内容", phone.lastToast());
        phone.click("tvSendTo_familyDoctor");
        phone.waitForNetwork();
        phone.click("王阿姨").type("etInfo_familyDoctor", "明天上门随访").click("btnSend_familyDoctor");
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.screen().contains("发送成功"));
    }
}
