/* Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview), which the registry does not serve. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the date that the user confirmed in a TimePickerView. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
