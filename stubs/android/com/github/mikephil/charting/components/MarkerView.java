// Stand-in for the MPAndroidChart 2.1.6 chart library, written for this app; it holds only what
// the app calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** A view shown over a selected value; its layout is inflated into it on construction. */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Fills the view for the selected entry. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal offset, in pixels, from the selected position. */
    public abstract int getXOffset(float xpos);

    /** Vertical offset, in pixels, from the selected position. */
    public abstract int getYOffset(float ypos);
}
