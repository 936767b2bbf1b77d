/*
 * Called after the calendar moves to another month, with the date it selected there.
 */
package com.zalratec.mtyl.common.widget.calendar.listener;

import org.joda.time.DateTime;

/**
 * 月历翻到了另一个月；dateTime 是这一页选中的日子。
 */
public interface PageChangeListener {
    void onPageChange(DateTime dateTime);
}
