// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): one bar of a bar data set.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final Object data;

    public BarEntry(float x, float y, Object data) {
        super(x, y);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
