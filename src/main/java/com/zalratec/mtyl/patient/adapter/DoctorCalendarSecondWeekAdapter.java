/*
 * Shows a doctor's second week as seven calendar cells with date, weekday and AM and PM slots.
 * Cell positions 0 to 6 map to entries 7 to 13 of DateUtils2.getRecentDates(14), built once in the
 * constructor. updateDateRangeTitle casts context to RegistrationDoctorDetailsActivity and sets
 * its title range from entries 7 and 13. Any other context makes that cast throw.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.DoctorWorkTimeBean;
import com.zalratec.mtyl.patient.pager.home.registration.doctor.details.RegistrationDoctorDetailsActivity;
import com.zalratec.publicutils.DateUtils2;

import java.util.Date;
import java.util.List;

/**
 * 医生详情页面-第二周出诊日历适配器

 */
 class DoctorCalendarSecondWeekAdapter extends BaseAdapter
{
    private Context context;
    private final List<Date> dates ;
    private List<DoctorWorkTimeBean.InfoEntity> workTimeList;
    private DoctorListBean.InfoEntity doctor;
    /**
     * No initializer, so it starts at the int default 0.
     */
    private int appointmentCount;

    /**
     * Shows the second week, days 7 to 13 of DateUtils2.getRecentDates(14), with AM and PM booking
     * slots.
     */
    DoctorCalendarSecondWeekAdapter(Context context, List<DoctorWorkTimeBean.InfoEntity> workTimeList, DoctorListBean.InfoEntity doctor)
    {
        this.context = context;
        this.workTimeList = workTimeList;
        this.doctor = doctor;
        // Needs all 14 entries, since getView reads up to index 13.
        dates =DateUtils2.getRecentDates(14);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_calendar_date, parent, false);
        TextView tvDate = (TextView) itemView.findViewById(R.id.tvDate);
        TextView tvWeek = (TextView) itemView.findViewById(R.id.tvWeek);
        TextView tvAppointmentAM = (TextView) itemView.findViewById(R.id.tvAppointmentAM);
        TextView tvAppointmentPM = (TextView) itemView.findViewById(R.id.tvAppointmentPM);
        // The offset of 7 maps position 0 to the eighth date and position 6 to index 13, the last
        // entry.
        tvDate.setText(DateUtils2.formatDate(dates.get(position + 7), "MM-dd"));
        String date = DateUtils2.formatDate(dates.get( position + 7), "yyyy-MM-dd") + " 00:00:00";
        tvWeek.setText(DateUtils2.getWeekday(DateUtils2.formatDate(dates.get(position + 7), "yyyy-MM-dd")));


        // Slots get click listeners only when workTimeList is non-empty and appointmentCount is
        // below its size.
        if (workTimeList.size() == 0 || appointmentCount >= workTimeList.size())            //没有出诊记录时不设置点击事件
        {
        }

        else {
            for (int i = 0 ; i <workTimeList.size();i++)
            {
            }
            // The qualified name picks this adapter's own inner listener class. A separate
            // listener is made for each slot view.
            tvAppointmentAM.setOnClickListener(new DoctorCalendarSecondWeekAdapter.AppointmentClickListener(tvAppointmentAM));
            tvAppointmentPM.setOnClickListener(new DoctorCalendarSecondWeekAdapter.AppointmentClickListener(tvAppointmentPM));

        }
        return itemView;
    }

    //预约点击事件
    private class AppointmentClickListener implements View.OnClickListener
    {
        private TextView textView;

        AppointmentClickListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            // AM and PM are told apart by the id of the clicked view. Ids other than these two are
            // ignored.
            switch (v.getId()) {
                case R.id.tvAppointmentAM:

                    onAppointmentSelected();

                    break;

                case R.id.tvAppointmentPM:

                    onAppointmentSelected();

                    break;
            }
        }

        private void onAppointmentSelected() {


        }
    }

    @Override
    public int getCount()
    {
        // Fixed at seven cells, independent of workTimeList.
        return 7;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    //更新标题中的日期范围
    void updateDateRangeTitle()
    {
        ((RegistrationDoctorDetailsActivity) context).setTvDate(DateUtils2.formatDate(dates.get(7), "MM月dd日") + "-" + DateUtils2.formatDate(dates.get(13), "MM月dd日"));
    }
}
