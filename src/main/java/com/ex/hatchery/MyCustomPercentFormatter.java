package com.ex.hatchery;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Chart formatter. Values drawn on data points always use two decimals, while axis labels use
 * mFormat.
 */
public class MyCustomPercentFormatter implements ValueFormatter, YAxisValueFormatter {

    protected DecimalFormat mFormat;

    public MyCustomPercentFormatter() {

        // Default "#0.00" keeps at least one integer digit and always two decimals, so 0.5 gives
        // "0.50" and 7 gives "7.00".
        mFormat = new DecimalFormat("#0.00");
    }

    /**
     * Allow a custom decimalformat
     *
     * @param format
     */
    public MyCustomPercentFormatter(DecimalFormat format) {
        this.mFormat = format;
    }

    /**
     * Formats a data value with two decimal places, independent of the custom format.
     * @param value to format
     * @param entry the entry object
     * @param dataSetIndex the index of the data set
     * @param viewPortHandler the view port handler object
     * @return the formatted value
     */
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        // Ignores mFormat. BigDecimal carries the float's exact binary value into the formatter.
        return new DecimalFormat("#0.00").format(new BigDecimal(value));
    }


    @Override
    public String getFormattedValue(float value, YAxis yAxis) {

        // Uses the custom format when one was passed to the constructor.
        return mFormat.format(value);
    }
}
