// Stand-in for the MPAndroidChart 2.1.6 chart library, written for this app; it holds only what
// the app calls.
package com.github.mikephil.charting.utils;

/** The chart's drawing area; the app only passes it through a formatter. */
public class ViewPortHandler {
}
