/*
 * Drives a two-page pager of schedule grids whose GridViews are supplied by the caller. Each time
 * a page is instantiated it gets a fresh week adapter, first week for page 0 and second week for
 * page 1, built from the same work times and doctor. The GridView itself is added to the container
 * and returned as the page key, so isViewFromObject is an identity check. refreshPage forwards to
 * the current week adapter of a page to update its date-range title.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.DoctorWorkTimeBean;

import java.util.ArrayList;
import java.util.List;

public class DoctorSchedulePagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Must hold at least two GridViews, one per page; index 0 gets the first-week adapter.
     */
    private ArrayList<GridView> pages;
    private List<DoctorWorkTimeBean.InfoEntity> workTimes;
    private DoctorCalendarSecondWeekAdapter secondPageAdapter;
    private DoctorListBean.InfoEntity doctor;

    /**
     * Public so callers can reach the first week's adapter; it is replaced each time page 0 is
     * instantiated again.
     */
    public DoctorCalendarFirstWeekAdapter firstPageAdapter;

    public DoctorSchedulePagerAdapter(Context context, ArrayList<GridView> pages, List<DoctorWorkTimeBean.InfoEntity> workTimes, DoctorListBean.InfoEntity doctor) {
        this.context = context;
        this.pages = pages;
        this.workTimes = workTimes;
        this.doctor = doctor;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GridView gridView = pages.get(position);
        if (position == 0) {
            // A new adapter is created on every instantiation, so after a page is destroyed and
            // rebuilt the field points to the newest one.
            firstPageAdapter = new DoctorCalendarFirstWeekAdapter(context, workTimes, doctor);
            gridView.setAdapter(firstPageAdapter);
        } else {
            secondPageAdapter = new DoctorCalendarSecondWeekAdapter(context, workTimes, doctor);
            gridView.setAdapter(secondPageAdapter);
        }
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Call only after the page at that position has been instantiated, because the adapter fields
     * are assigned in instantiateItem. Positions other than 0 and 1 do nothing.
     */
    public void refreshPage(int position) {
        if (position == 0) {
            firstPageAdapter.updateDateRangeTitle();
        } else if (position == 1) {
            secondPageAdapter.updateDateRangeTitle();
        }
    }

}
