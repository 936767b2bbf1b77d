package com.zalratec.mtyl.common.ui.advertisement;

import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.StartTest;
import com.zalratec.mtyl.common.ui.advertisement.liveinfo.LiveInfoDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J53: the healthy-diet articles from the home, and one article. */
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

        phone.click("春季养生汤");
        assertTrue(phone.current() instanceof LiveInfoDetailsActivity);
        assertTrue(phone.screen().contains("山药排骨汤，健脾养胃。"));
    }
}
