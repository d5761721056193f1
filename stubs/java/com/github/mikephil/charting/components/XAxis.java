/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a renderer not served here.
 * Written from the app's callers, under the real names:  the horizontal axis, drawn below the
 * chart.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Only BOTTOM exists here; MPAndroidChart also has TOP (its default), BOTH_SIDED, TOP_INSIDE
     * and BOTTOM_INSIDE.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    /** Its labels are always drawn below the chart. */
    public void setPosition(XAxisPosition position) {
    }
}
