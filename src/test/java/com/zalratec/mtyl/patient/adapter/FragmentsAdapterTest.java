/*
 * Puts three minimal fragments in a ViewPager through FragmentsAdapter, measures and lays the
 * pager out at 480 by 800, and checks which pages are attached and where the first one sits.
 * Paging to the end and back then checks that the first page's view is attached again.
 */
package com.zalratec.mtyl.patient.adapter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalratec.mtyl.common.base.ui.BaseUiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A pager of fragments shows each fragment's own view as its page, also after paging away and back. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsAdapterTest {

    /**
     * The smallest BaseUiFragment that can serve as a page: its view is a bare TextView, and the
     * permission and data hooks do nothing, so no request or prompt runs.
     */
    public static class PageFragment extends BaseUiFragment {
        @Override
        protected View createView(Bundle savedInstanceState) {
            return new TextView(getActivity());
        }

        @Override
        protected void requestRuntimePermissions() {
        }

        @Override
        protected void initData() {
        }
    }

    @Test
    public void theFirstPageShowsTheFirstFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager gets an id of its own because fragment views are placed in a container that is
        // looked up by id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PageFragment());
        fragments.add(new PageFragment());
        fragments.add(new PageFragment());

        pager.setAdapter(new FragmentsAdapter(fragments, activity));
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);

        // With ViewPager's default offscreen limit of one, the current page and its neighbour are
        // attached, giving 2 children for pages 0 and 1.
        assertEquals(2, pager.getChildCount());
        View first = fragments.get(0).getView();
        assertEquals(pager, first.getParent());
        assertEquals(0, first.getLeft());
        assertEquals(480, first.getWidth());
        // the last page drops the first one's view, and going back shows it again
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // Returning to page 0 must reattach the first fragment's own view, the same object
        // captured before paging.
        assertEquals(pager, first.getParent());
    }
}
