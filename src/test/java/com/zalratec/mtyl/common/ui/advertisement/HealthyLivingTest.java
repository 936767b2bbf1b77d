/*
 * Opens the home's health entries, healthy diet, household and travel, and the life-info tabs,
 * each on served data chosen by the directory passed to startPhone. The filter tests click a city
 * and a column, then reach into the list fragment to read the region and column it now holds. Two
 * tests install a collecting RxJava error handler around the steps that load data and assert
 * nothing was collected. The handler is reset to null in a finally block so it cannot leak into
 * later tests.
 */
package com.zalratec.mtyl.common.ui.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.ui.advertisement.liveinfo.LiveInfoDetailsActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The healthy-diet articles from the home, and one article; the life-info tabs and their filters. */
@RunWith(RobolectricTestRunner.class)
public class HealthyLivingTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void readsAHealthyDietArticle() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/living");
        phone.click("rl1");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof HealthyDietctivity);
        assertTrue(phone.screen().contains("饮食禁忌"));
        assertTrue(phone.screen(), phone.find("春季养生汤") != null); // its loaded thumbnail keeps its size

        phone.click("春季养生汤");
        assertTrue(phone.current() instanceof LiveInfoDetailsActivity);
        assertTrue(phone.screen().contains("山药排骨汤，健脾养胃。"));
    }

    @Test
    public void aHealthyDietCategoryWithOneColumnShowsItsArticles() throws Exception {
        // This directory gives the diet page a category with a single column, which must still
        // list its articles.
        phone = StartTest.startPhone("account-phone-patient.json", "health/diet-one-column");
        phone.click("rl1");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof HealthyDietctivity);
        assertTrue(phone.screen(), phone.find("春季养生汤") != null);
    }

    @Test
    public void healthyHouseholdKeepsItsListWhenTheSecondButtonIsTapped() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/living");
        phone.click("rl2");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof HealthyHouseholdActivity);

        // Tapping the second button must keep the same activity and its list.
        phone.click("rbTwo_BaseLayout");
        assertTrue(phone.current() instanceof HealthyHouseholdActivity);
        assertTrue(phone.screen(), phone.find("春季养生汤") != null);
    }

    @Test
    public void healthyTravelAsksItsListAgainForTheChosenCity() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/living");
        phone.click("ll2_rl1");
        phone.waitForNetwork();
        assertTrue(phone.current() instanceof HealthyTravelActivity);

        phone.click("地区筛选");
        phone.waitForNetwork();
        List<Throwable> crashes = new ArrayList<>(); // what would end the app on a phone
        // Errors RxJava cannot deliver go to this handler instead of being thrown, so each one is
        // collected and can be shown in the assertion message.
        RxJavaPlugins.setErrorHandler(crashes::add);
        String requests;
        try {
            // requestsDuring returns the requests sent while the block runs, so only the refresh
            // caused by picking the city is checked.
            requests = phone.requestsDuring(() -> {
                phone.click("河北").click("石家庄");
                phone.waitForNetwork();
            });
        } finally {
            // A null handler restores RxJava's default behaviour for any test that runs
            // afterwards.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        // The refreshed list request must carry the tab's button id together with the chosen
        // city's region id.
        assertTrue(requests, requests.contains("ims/liveinfo/list ?button_id=51&region_id=130100"));
        assertTrue(phone.screen(), phone.find("春季养生汤") != null);
    }

    @Test
    public void lifeInfoNarrowsATabByCityAndColumn() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/living");
        phone.click("aivLifeInfo_userHome");
        phone.waitForNetwork();
        assertTrue(phone.screen().contains("社区义诊周六开放"));

        phone.click("rbOne_BaseLayout");
        phone.waitForNetwork();
        phone.click("河北").click("石家庄");
        phone.click("rbTwo_BaseLayout");
        phone.waitForNetwork();
        phone.click("药店");
        // The first fragment of the activity is the current tab page, and its first child fragment
        // is the list that holds the chosen filters.
        Fragment tab = ((Advertisement4Activity) phone.current()).getSupportFragmentManager().getFragments().get(0);
        Advertisement4Activity.LiveInfoListFragment list =
                (Advertisement4Activity.LiveInfoListFragment) tab.getChildFragmentManager().getFragments().get(0);
        assertEquals("130100", list.getRegionId());
        assertEquals("药店", list.getColumn());
    }

    @Test
    public void lifeInfoWithNoButtonsShowsNoTabs() throws Exception {
        // This directory answers with no buttons, so the activity has no tabs to build.
        phone = StartTest.startPhone("account-phone-patient.json", "health/living-no-tabs");
        List<Throwable> crashes = new ArrayList<>(); // what would end the app on a phone
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            phone.click("aivLifeInfo_userHome");
            phone.waitForNetwork();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertTrue(phone.current() instanceof Advertisement4Activity);
    }

    @Test
    public void lifeInfoTabWithoutFiltersStillNarrowsByCity() throws Exception {
        phone = StartTest.startPhone("account-phone-patient.json", "health/living");
        phone.click("aivLifeInfo_userHome");
        phone.waitForNetwork();
        phone.click("健康讲座");
        phone.waitForNetwork(); // its page slides in
        phone.click("rbOne_BaseLayout");
        phone.waitForNetwork();
        phone.click("河北").click("石家庄");
        // Index 2 is the third tab page, which exists only because the lecture tab was opened and
        // its page was allowed to slide in before this point.
        Fragment tab = ((Advertisement4Activity) phone.current()).getSupportFragmentManager().getFragments().get(2);
        Advertisement4Activity.LiveInfoListFragment list =
                (Advertisement4Activity.LiveInfoListFragment) tab.getChildFragmentManager().getFragments().get(0);
        assertEquals("130100", list.getRegionId());
    }
}
