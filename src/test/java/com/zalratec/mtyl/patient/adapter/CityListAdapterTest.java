/*
 * Builds a city adapter over two hot cities, whose pinyin is "1", and three lettered cities. It
 * then inflates each row anew and checks its header text, whether the header shows, and the city
 * name.
 */
package com.zalratec.mtyl.patient.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The city picker heads each run of cities by its pinyin letter, and the hot cities by one header. */
@RunWith(RobolectricTestRunner.class)
public class CityListAdapterTest {

    @Test
    public void onlyTheFirstCityOfEachLetterShowsTheHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<City> cities = new ArrayList<>(Arrays.asList(new City("上海市", "1"), new City("北京市", "1"),
                new City("安庆市", "anqing"), new City("鞍山市", "anshan"), new City("北京市", "beijing")));
        CityListAdapter adapter = new CityListAdapter(activity, cities);
        FrameLayout parent = new FrameLayout(activity);

        // A row shows its header only when its letter differs from the row above. Rows 0, 2 and 4
        // start the hot, A and B runs, while rows 1 and 3 repeat a letter and hide it. Hot cities
        // are headed 热门城市 rather than by their pinyin.
        String[] letters = {"热门城市", "热门城市", "A", "A", "B"};
        int[] shown = {View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < letters.length; i++) {
            // A null convertView makes each row inflate anew.
            View row = adapter.getView(i, null, parent);
            TextView letter = row.findViewById(R.id.tvItemWord);
            assertEquals(letters[i], letter.getText().toString());
            assertEquals(shown[i], letter.getVisibility());
            assertEquals(cities.get(i).getName(), ((TextView) row.findViewById(R.id.tvItemName)).getText().toString());
        }
    }
}
