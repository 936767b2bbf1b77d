/*
 * Opens SearchActivity from the registration page, then checks the empty-keyword toast, a search
 * by name answered by the server, and a repeat of the search from its history.
 */
package com.zalratec.mtyl.patient.pager.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.patient.pager.home.HomePhone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching doctors by name, from the registration page's search icon. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void findsDoctorsByName() throws Exception {
        phone = HomePhone.start("home-registration");
        // textView88 opens registration, and 搜索 there opens the search screen.
        phone.click("textView88").click("搜索");
        assertEquals(SearchActivity.class, phone.current().getClass());

        // An empty keyword is refused with a toast, so no wait is needed.
        phone.click("搜索");
        assertTrue(phone.toasts().contains("请输入医生姓名"));

        phone.type("etSearch_Top", "李").click("搜索");
        phone.waitForNetwork();
        // The fixture answers two doctors for the keyword 李.
        assertEquals(2, ((SearchActivity) phone.current()).resultList.getCount());
        assertTrue(phone.screen().contains("李华"));
    }

    /** A tap on a history entry searches that keyword again. */
    @Test
    public void aHistoryEntrySearchesAgain() throws Exception {
        phone = HomePhone.start("home-registration");
        phone.click("textView88").click("搜索");
        phone.type("etSearch_Top", "李").click("搜索");
        phone.waitForNetwork();
        // Clearing the box brings back the history, where the earlier keyword 李 is the entry
        // tapped next.
        phone.type("etSearch_Top", "");
        phone.click("李");
        phone.waitForNetwork();
        assertTrue(phone.screen().contains("李华"));
    }
}
