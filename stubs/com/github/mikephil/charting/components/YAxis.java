/* Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting), which the registry does not serve. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
