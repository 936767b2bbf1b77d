/*
 * Drives a seven-cell calendar of a doctor's first week. Each cell shows the date as MM-dd, its
 * weekday, and AM and PM appointment slots. The dates are entries 0 to 6 of the 14 from
 * DateUtils2.getRecentDates(14), built once at construction. updateDateRangeTitle casts context to
 * RegistrationDoctorDetailsActivity and sends it a range such as "03月05日-03月11日" from entries 0
 * and 6. Any other context makes that cast throw.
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
 * 医生详情页面-第一周出诊日历适配器
 *
 */

class DoctorCalendarFirstWeekAdapter extends BaseAdapter
{
    private Context context;
    private final List<Date> dates;
    private List<DoctorWorkTimeBean.InfoEntity> workTimeList;
    private DoctorListBean.InfoEntity doctor;

    /**
     * Shows the first seven days of DateUtils2.getRecentDates(14), one cell per day with AM and PM
     * booking slots.
     */
    DoctorCalendarFirstWeekAdapter(Context context, List<DoctorWorkTimeBean.InfoEntity> workTimeList, DoctorListBean.InfoEntity doctor)
    {
        // context:上下文对象
        //workTimeList:医生出诊的具体时间点记录数组
        //doctor :医生信息
        this.context = context;
        this.workTimeList = workTimeList;       //医生出诊时间点记录数组
        this.doctor = doctor;
        // Fixed at construction, so cells keep the dates of that moment. The list needs at least 7
        // entries for getView and updateDateRangeTitle.
        dates = DateUtils2.getRecentDates(14);                      // 日期数组
    }


    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Every cell is inflated fresh, so slot listeners from an earlier bind never carry over to
        // another date.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_calendar_date, parent, false);
        TextView tvDate = (TextView) itemView.findViewById(R.id.tvDate);
        TextView tvWeek = (TextView) itemView.findViewById(R.id.tvWeek);
        TextView tvAppointmentAM = (TextView) itemView.findViewById(R.id.tvAppointmentAM);
        TextView tvAppointmentPM = (TextView) itemView.findViewById(R.id.tvAppointmentPM);
        // For a first date of 5 March, the cell at position 0 shows "03-05".
        tvDate.setText(DateUtils2.formatDate(dates.get(position), "MM-dd"));
        String date = DateUtils2.formatDate(dates.get(position), "yyyy-MM-dd") + " 00:00:00";
        tvWeek.setText(DateUtils2.getWeekday(DateUtils2.formatDate(dates.get(position), "yyyy-MM-dd")));
        // Listeners are attached only when workTimeList has records and appointmentCount is below
        // its size. Otherwise both slots stay unclickable.
        if (workTimeList.size() == 0 || appointmentCount >= workTimeList.size())           //没有出诊记录时不设置点击事件
        {
        } else {
            for (int i = 0; i < workTimeList.size(); i++) {

            }
            // Each slot gets its own listener holding its TextView. onClick then tells AM from PM
            // by the clicked view's id.
            tvAppointmentAM.setOnClickListener(new AppointmentClickListener(tvAppointmentAM));

            tvAppointmentPM.setOnClickListener(new AppointmentClickListener(tvAppointmentPM));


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
            // The switch matches only the two slot ids, so the listener does nothing on other
            // views.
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
        // The week always has seven cells, whatever workTimeList holds.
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

    /**
     * Field initializers run before the constructor body wherever the field is declared. So
     * appointmentCount is 0 when getView first reads it.
     */
    private int appointmentCount = 0;

    //更新标题中的日期范围
    void updateDateRangeTitle()
    {
        ((RegistrationDoctorDetailsActivity) context).setTvDate(DateUtils2.formatDate(dates.get(0), "MM月dd日") + "-" + DateUtils2.formatDate(dates.get(6), "MM月dd日"));
    }
}
