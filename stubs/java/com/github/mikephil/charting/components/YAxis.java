/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a renderer not served here.
 * Written from the app's callers, under the real names:  a value axis, at the left or right.
 */
package com.github.mikephil.charting.components;

/**
 * No members of its own here, unlike MPAndroidChart's YAxis.
 */
public class YAxis extends AxisBase {
}
