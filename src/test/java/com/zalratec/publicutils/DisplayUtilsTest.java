/*
 * Checks DisplayUtils number formatting and toasts. Money is rounded to two places with trailing
 * zeros dropped, so 2.5000000000000004 becomes 2.5 and 0.005 rounds up to 0.01, while text that is
 * no number throws NumberFormatException. One in three reads 33.33%, and a zero total gives 0%
 * instead of failing.
 */
package com.zalratec.publicutils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsTest {

    @Test
    public void feesAndPercentagesDropUselessZeros() {
        assertEquals("30", DisplayUtils.trimTrailingZeros("30.0"));
        assertEquals("12.5", DisplayUtils.trimTrailingZeros("12.50"));
        assertEquals("100", DisplayUtils.trimTrailingZeros("100"));
        assertEquals("2.5", DisplayUtils.formatMoney("2.5000000000000004"));
        assertEquals("0.01", DisplayUtils.formatMoney("0.005"));
        assertEquals("30", DisplayUtils.formatMoney("30.0"));
        assertEquals("33.33%", DisplayUtils.formatPercent(1, 3));
        assertEquals("25", DisplayUtils.formatPercentNumber(1, 4));
        assertEquals("0%", DisplayUtils.formatPercent(0, 0));
    }

    @Test(expected = NumberFormatException.class)
    public void moneyThatIsNoNumberIsRefused() {
        DisplayUtils.formatMoney("阴性");
    }

    @Test
    public void lastToastShowsTheNewestMessage() {
        Context context = RuntimeEnvironment.getApplication();
        DisplayUtils.showLastToast(context, "第一条");
        DisplayUtils.showLastToast(context, "第二条");
        assertEquals("第二条", ShadowToast.getTextOfLatestToast());
        // A null context shows nothing and does not throw, so the newest toast stays unchanged.
        DisplayUtils.showShortToastQuietly(null, "不显示");
        assertEquals("第二条", ShadowToast.getTextOfLatestToast());
    }
}
