/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a renderer not served here.
 * Written from the app's callers, under the real names:  the label of an axis value.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
