package com.zalratec.mtyl.patient.pager.home;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.ui.advertisement.TopBannerVideoPlayerActivity;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's banners; a news banner opens its page, and after a turn the video banner its video. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void aNewsBannerOpensItsPage() throws Exception {
        phone = HomePhone.start("home-banner");
        ViewGroup banner = phone.current().findViewById(R.id.xb_advertisement);
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        assertEquals(2, pages.getChildCount());

        phone.click("xb_advertisement");
        assertEquals(H5Activity.class, phone.current().getClass());
        assertEquals("http://127.0.0.1:9/news/flu.html", phone.current().getIntent().getStringExtra(H5Activity.URL_H5));

        // the banner turns to its second page by itself: a tap opens that page's video
        phone.back();
        phone.waitForNetwork();
        phone.waitForNetwork();
        phone.click("xb_advertisement");
        assertEquals(TopBannerVideoPlayerActivity.class, phone.current().getClass());
        assertEquals("http://127.0.0.1:9/video/clinic.mp4", phone.current().getIntent().getStringExtra("path"));
    }
}
