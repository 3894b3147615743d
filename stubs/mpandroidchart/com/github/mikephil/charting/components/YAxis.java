// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): a y axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    private int zeroLineColor = Color.GRAY;

    /** Colour of the line at zero (the chart draws no zero line of its own). */
    public void setZeroLineColor(int color) {
        this.zeroLineColor = color;
    }
}
