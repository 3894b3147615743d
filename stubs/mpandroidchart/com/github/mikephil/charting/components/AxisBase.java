// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): an axis: its range, grid lines, labels and their formatter.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("###,###,##0.#");

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    /**
     * This default of 1 is always applied by the line chart, whereas in the library granularity
     * stays off until setGranularity is called.
     */
    private float granularity = 1f;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private DashPathEffect gridDashPathEffect;
    private boolean axisMinimumCustom = false;
    private boolean axisMaximumCustom = false;
    private float axisMinimum;
    private float axisMaximum;
    private IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    /**
     * The count is stored as given; the library clamps it to the range 2 to 25.
     */
    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    /** force: the labels are spread evenly from the minimum to the maximum, exactly count of them. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimumCustom = true;
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximumCustom = true;
        this.axisMaximum = max;
    }

    public boolean isAxisMinimumCustom() {
        return axisMinimumCustom;
    }

    public boolean isAxisMaximumCustom() {
        return axisMaximumCustom;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            return (value, axis) -> DEFAULT_FORMAT.format(value);
        }
        return valueFormatter;
    }
}
