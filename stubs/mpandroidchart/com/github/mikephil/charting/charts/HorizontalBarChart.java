// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): a bar chart with horizontal bars, drawn plainly: bars, shadows, value labels and axis lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws bars, optional shadows, value labels and the two axis lines only; unlike the library, it
 * draws no axis labels and no grid lines.
 */
public class HorizontalBarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mFitBars = false;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A light full-length bar behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Value labels beyond the end of the bar, else inside it. */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /**
     * The flag is only stored and onDraw never reads it, whereas the library widens the x range so
     * the outer bars show whole.
     */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public BarData getBarData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;

        RectF content = computeContentRect();
        drawGridBackground(canvas, content);
        float vMin = axisMin();
        float vMax = axisMax();
        float half = mData.getBarWidth() / 2f;
        float xFrom = mData.getXMin() - half;
        float xTo = mData.getXMax() + half;
        float base = valueToPixel(Math.max(vMin, Math.min(0f, vMax)), content, vMin, vMax);

        boolean values = drawsValues();
        Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.rgb(215, 215, 215));
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = xToPixel(e.getX() - half, content, xFrom, xTo);
                float bottom = xToPixel(e.getX() + half, content, xFrom, xTo);
                float end = valueToPixel(e.getY(), content, vMin, vMax);
                if (mDrawBarShadow) {
                    canvas.drawRect(content.left, top, content.right, bottom, shadowPaint);
                }
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(Math.min(base, end), top, Math.max(base, end), bottom, barPaint);
                if (values && set.isDrawValuesEnabled()) {
                    String label = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                    float textY = (top + bottom) / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
                    if (mDrawValueAboveBar) {
                        mTextPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(label, end + dp(4f), textY, mTextPaint);
                    } else {
                        mTextPaint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(label, end - dp(4f), textY, mTextPaint);
                    }
                }
            }
        }

        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(dp(1f));
        if (getXAxis().isEnabled() && getXAxis().isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mGridPaint);
        }
        if (getAxisLeft().isEnabled() && getAxisLeft().isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.right, content.top, mGridPaint);
        }
    }

    private static float xToPixel(float x, RectF content, float xFrom, float xTo) {
        return content.top + (x - xFrom) / (xTo - xFrom) * content.height();
    }

    private static float valueToPixel(float value, RectF content, float vMin, float vMax) {
        return content.left + (value - vMin) / (vMax - vMin) * content.width();
    }
}
