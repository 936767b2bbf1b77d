/*
 * Checks BitmapUtils: a drawable decoded from this package's R is scaled to exactly 32 by 8, and a
 * crop from a 40 by 40 bitmap keeps its requested 10 by 5 size. The crop starts at (20, 30) and
 * ends at x 30 and y 35, inside the source. The app_name check ties this package's R to the
 * resources that are loaded.
 */
package com.zalratec.publicutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    @Test
    public void fixedResourceIdsResolveAndScale() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("掌上医院", context.getString(R.string.app_name));
        Bitmap arrow = BitmapUtils.decodeResource(context.getResources(), R.drawable.arrow);
        assertNotNull(arrow);
        Bitmap scaled = BitmapUtils.scaleBitmap(arrow, 32, 8);
        assertEquals(32, scaled.getWidth());
        assertEquals(8, scaled.getHeight());
    }

    @Test
    public void cropsARegionFarFromTheOrigin() {
        Bitmap crop = BitmapUtils.cropBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), 20, 30, 10, 5);
        assertEquals(10, crop.getWidth());
        assertEquals(5, crop.getHeight());
    }
}
