/*
 * Feeds one parsed page of two hospitals to FindHospitalAdapter and checks the count and order of
 * the rows it holds.
 */
package com.zalratec.mtyl.patient.adapter.filtratelist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.Gson;
import com.zalratec.mtyl.common.bean.HospitalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The short hospital rows of the hospital search list, filled page by page. */
@RunWith(RobolectricTestRunner.class)
public class FindHospitalAdapterTest {

    @Test
    public void aPageAddsEachOfItsHospitalsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HospitalBean page = new Gson().fromJson("{\"result\":200,\"info\":["
                + "{\"hospital_id\":\"H100\",\"name\":\"市第一人民医院\",\"level\":3},"
                + "{\"hospital_id\":\"H200\",\"name\":\"东湖区中医院\",\"level\":2}]}", HospitalBean.class);
        FindHospitalAdapter adapter = new FindHospitalAdapter(activity);

        // addHospitals takes the page's list in its own order, so index 1 is the second hospital,
        // and one call gives 2 rows with no duplicates.
        adapter.addHospitals(page.getInfo());

        assertEquals(2, adapter.getCount());
        assertEquals("东湖区中医院", adapter.getHospital(1).getName());
    }
}
