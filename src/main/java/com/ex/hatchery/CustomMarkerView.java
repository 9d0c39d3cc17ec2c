/*
 * Chart marker view that shows the x-axis label and the value of a highlighted entry, placed
 * centred above the point. The label comes from markerLabels at the highlight's x index, so that
 * list needs an entry for every x index charted.
 */
package com.ex.hatchery;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CustomMarkerView extends MarkerView {

	private TextView tvContent;
	ArrayList<String> markerLabels;
	String markerKey;

	public CustomMarkerView(Context context, int layoutResource,ArrayList<String> markerLabels,String markerKey) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
		this.markerLabels=markerLabels;
		this.markerKey=markerKey;

	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) { 

		// The integer part is optional: 1234.5 shows as "1,234.50" and 0.5 as ".50".
		DecimalFormat numberFormatter = new DecimalFormat("#,###.00");
		String formattedValue =numberFormatter.format(new BigDecimal(e.getVal()));

		// Only the key "Percent" adds a percent sign; markerKey must not be null.
		if(markerKey.equals("Percent")){
			tvContent.setText("" +markerLabels.get(highlight.getXIndex())+ "(" + formattedValue  + " % )"); 
		}else{
			tvContent.setText("" +markerLabels.get(highlight.getXIndex())+ "(" + formattedValue  + ")");
		}


	}




	@Override
	public int getXOffset(float xpos) {                       
		// this will center the marker-view horizontally
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset(float ypos) {
		// this will cause the marker-view to be above the selected value
		return -getHeight();
	}
}
