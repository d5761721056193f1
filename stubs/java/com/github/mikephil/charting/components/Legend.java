/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a renderer not served here.
 * Written from the app's callers, under the real names: the legend. This stand-in draws
 * none, so only its enabled flag is kept.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
