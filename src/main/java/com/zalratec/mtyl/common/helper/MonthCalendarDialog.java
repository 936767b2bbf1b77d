/*
 * Shows a one-month calendar in an AlertDialog and hands the chosen date to a listener when OK is
 * pressed. The chosen date lives in a static field that show2 resets to now, and both date clicks
 * and page changes overwrite it. A click on a day before today shows a toast and moves the
 * calendar back to the last accepted date. The left arrow stops at the current month, the right
 * arrow has no limit here, and dismissing the dialog clears the static calendar reference.
 */
package com.zalratec.mtyl.common.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.widget.calendar.listener.DateClickListener;
import com.zalratec.mtyl.common.widget.calendar.listener.PageChangeListener;
import com.zalratec.mtyl.common.widget.calendar.calendar.MonthCalendar;

import org.joda.time.DateTime;

/**
 * description:月历dialog
 */

public class MonthCalendarDialog {


    /**
     * Holds the open dialog's calendar so the static resetCalendarDate can reach it; assigned in
     * show2 and set to null on dismiss.
     */
    private static MonthCalendar calendar;

    /**
     * Static and shared across dialogs; show2 resets it to today for each new dialog.
     */
    private static DateTime selectedDate  = new DateTime();

    public static void show2(Context context, final DateSelectListener listener){
        selectedDate = new DateTime();
        View view = View.inflate(context, R.layout.layout_calendar_month,null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // After this runs, resetCalendarDate must not be called until show2 assigns the
                // calendar again.
                calendar = null;
            }
        });
        //重置的dialog的尺寸
        final WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Only the width is set, from the x532 dimension resource; the height stays as the dialog
        // laid itself out.
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.x532);
        dialog.getWindow().setAttributes(layoutParams);

        //初始化view
        final TextView titleView = view.findViewById(R.id.tv_title);
        TextView okView = view.findViewById(R.id.tvOK);
        TextView cancleView = view.findViewById(R.id.tvNo);
        RelativeLayout rightLayout = view.findViewById(R.id.rlRight);
        LinearLayout leftLayout = view.findViewById(R.id.llLeft);
        calendar = (MonthCalendar) view.findViewById(R.id.monthCalendar);

        //设置点击监听
        calendar.setOnClickMonthCalendarListener(new DateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                // Compares year and day of year, so only today itself counts as not before today.
                if(dateTime.isBeforeNow() && (dateTime.getYear() != new DateTime().getYear()
                        || dateTime.getDayOfYear() != new DateTime().getDayOfYear())){
                    //早于当天的日期
                    Toast.makeText(context,"不支持当天之前的日期",Toast.LENGTH_SHORT).show();
                    // Moves the calendar back to selectedDate, which still holds the last accepted
                    // day, the last page date or the time show2 started. Example: on 10 March a
                    // tap on 9 March is before now with a different day of year, so it is
                    // rejected; a tap on 10 March at midnight is also before now but has the same
                    // day, so it is accepted.
                    resetCalendarDate();
                }else{
                    selectedDate = dateTime;
                }
            }
        });
        calendar.setOnMonthCalendarPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageChange(DateTime dateTime) {
                titleView.setText(dateTime.getYear()+"年"+dateTime.getMonthOfYear()+"月");
                // A page change replaces the selection with the date the pager reports, so
                // pressing OK after swiping returns that date rather than the last tapped day.
                selectedDate = dateTime;

            }
        });


        // Going back is blocked only when the selected month and year equal the current ones.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //无法再向前推
                if(selectedDate.getMonthOfYear() == new DateTime().getMonthOfYear()
                        && selectedDate.getYear() == new DateTime().getYear()){
                    Toast.makeText(context,"不支持当天之前的日期",Toast.LENGTH_SHORT).show();
                }else{
                    // Steps one page back; once selectedDate is back in the current month and
                    // year, further taps only show the toast.
                    calendar.setCurrentItem(calendar.getCurrentItem() - 1);
                }
            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is checked here, so forward paging is limited only by the
                // calendar itself.
                calendar.setCurrentItem(calendar.getCurrentItem() + 1);
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and selectedDate is then read from the static
                // field as it stands at that moment.
                dialog.dismiss();
                if(listener != null){
                    listener.onClick(selectedDate);
                }
            }
        });
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Depends on calendar being set, so it is only valid while a dialog from show2 is showing.
     */
    private static void resetCalendarDate() {
        DateTime dateTime = selectedDate;
        calendar.setDate(dateTime.getYear(),dateTime.getMonthOfYear(),dateTime.getDayOfMonth(),true);
    }


    public interface DateSelectListener {
        /**
         * Receives the selection, which may come from a page change rather than a tapped day.
         */
        void onClick(DateTime dateTime);
    }


}
