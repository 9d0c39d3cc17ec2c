// Stand-in for the MPAndroidChart 2.1.6 chart library, written for this app; it holds only what
// the app calls.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private boolean enabled = true;
    private LegendPosition position;
    private float xEntrySpace;
    private float yEntrySpace;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }
}
