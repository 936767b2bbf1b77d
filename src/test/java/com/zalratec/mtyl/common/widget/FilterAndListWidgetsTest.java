/*
 * Builds three list widgets on a bare Robolectric activity and drives them with direct clicks and
 * touch events. DropDownMenu gets two tab titles, each with a popup view matched by index.
 * IndexView is laid out 40 by 260 pixels and given a down and a move event. XListView gets a
 * two-row adapter and a listener that counts load-more calls.
 */
package com.zalratec.mtyl.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.common.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterAndListWidgetsTest {

    /**
     * A field initializer, so each test gets a fresh activity, since JUnit makes a new instance
     * per test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dropDownMenuOpensTheTappedTabsPopupAndRenamesIt() {
        DropDownMenu menu = new DropDownMenu(activity);
        assertFalse(menu.isShowing());
        View areas = new View(activity);
        View titles = new View(activity);
        menu.setDropDownMenu(Arrays.asList("全部地区", "医生职务"), Arrays.asList(areas, titles), new FrameLayout(activity));

        // Child 0 is the tab bar, and its child 1 is the second title, 医生职务.
        LinearLayout tabBar = (LinearLayout) menu.getChildAt(0);
        TextView titleTab = (TextView) tabBar.getChildAt(1);
        titleTab.performClick();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, titles.getVisibility());
        // Only the tapped tab's popup view shows; the other one stays gone.
        assertEquals(View.GONE, areas.getVisibility());

        // Renames the tab that opened the popup, which closeMenu leaves in place.
        menu.setTabText("主任医师");
        menu.closeMenu();
        assertFalse(menu.isShowing());
        assertEquals(View.GONE, titles.getVisibility());
        assertEquals("主任医师", titleTab.getText().toString());
        titleTab.performClick();
        // Two taps on the same tab open the menu and then close it again.
        titleTab.performClick();
        assertFalse(menu.isShowing());
    }

    @Test
    public void indexViewReportsTheLetterUnderTheFinger() {
        IndexView index = new IndexView(activity);
        // 260 pixels tall, so y 5 lies in the top band, A, and y 255 in the bottom band, Z.
        index.layout(0, 0, 40, 260);
        List<String> letters = new ArrayList<>();
        index.setOnIndexChangeListener(letters::add);
        long now = SystemClock.uptimeMillis();
        index.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 5, 0));
        index.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, 255, 0));
        assertEquals(Arrays.asList("A", "Z"), letters);
    }

    @Test
    public void xListViewLoadsTheNextPageFromItsFooterUntilThereIsNoMore() {
        XListView list = new XListView(activity);
        // An array, so the anonymous listener can change the count.
        int[] loads = {0};
        list.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("协和医院", "同仁医院")));
        // the pull-to-refresh header is row 0
        assertEquals(1, list.getHeaderViewsCount());

        list.setPullLoadEnable(true);
        list.footerView.performClick();
        assertEquals(1, loads[0]);
        // While a load runs, the footer shows loading text and ignores taps, so the count stays 1.
        assertEquals("正在加载...", list.footerView.getText().toString());
        list.footerView.performClick();
        assertEquals(1, loads[0]);

        list.stopLoadMore();
        // stopLoadMore puts back the footer's normal text, and taps load again.
        assertEquals("查看更多", list.footerView.getText().toString());
        // After showNoMore, a tap no longer calls onLoadMore.
        list.footerView.showNoMore();
        list.footerView.performClick();
        assertEquals(1, loads[0]);
        list.setPullLoadEnable(false);
        // Turning loading off hides the footer altogether.
        assertEquals(View.GONE, list.footerView.getVisibility());
    }
}
