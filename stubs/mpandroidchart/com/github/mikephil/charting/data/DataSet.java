// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): a labelled list of entries with how they are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.List;

public abstract class DataSet<E extends Entry> implements IDataSet<E> {
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("###,###,##0.#");

    private final String label;
    private List<E> values;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private boolean drawIcons = true;
    private IValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;

    public DataSet(List<E> values, String label) {
        this.values = values;
        this.label = label;
    }

    /**
     * Only stores the list, whereas the library also recomputes this set's minimum and maximum at
     * this point.
     */
    public void setValues(List<E> values) {
        this.values = values;
    }

    public void setColor(int color) {
        this.colors = new int[]{color};
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    /**
     * The highlight and icon flags are only stored here and nothing reads them, whereas the
     * library's highlighting and icon drawing use them.
     */
    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public void setDrawIcons(boolean enabled) {
        this.drawIcons = enabled;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public E getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (E e : values) min = Math.min(min, e.getX());
        return min;
    }

    @Override
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (E e : values) max = Math.max(max, e.getX());
        return max;
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (E e : values) min = Math.min(min, e.getY());
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (E e : values) max = Math.max(max, e.getY());
        return max;
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            return (value, entry, dataSetIndex, viewPortHandler) -> DEFAULT_FORMAT.format(value);
        }
        return valueFormatter;
    }

    @Override
    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }
}
