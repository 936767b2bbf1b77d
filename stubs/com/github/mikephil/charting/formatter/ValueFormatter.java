/* Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting), which the registry does not serve. */
package com.github.mikephil.charting.formatter;

/** Turns an axis value into its label; by default the number itself. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
