/*
 * Called when a day of the month on show is tapped, with that day at midnight.
 */
package com.zalratec.mtyl.common.widget.calendar.listener;

import org.joda.time.DateTime;

/**
 * 月历上点了某一天。
 */
public interface DateClickListener {
    void onDateClick(DateTime dateTime);
}
