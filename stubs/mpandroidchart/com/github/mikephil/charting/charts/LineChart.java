// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): a line chart, drawn plainly: y grid, x labels, lines, circles and value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws the y grid and labels, the x grid and labels, the lines, the circles and the value labels;
 * unlike the library, it draws no legend and no description.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;

        RectF content = computeContentRect();
        drawGridBackground(canvas, content);
        float yMin = axisMin();
        float yMax = axisMax();
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();

        drawYAxis(canvas, content, yMin, yMax);
        drawXAxis(canvas, content, xMin, xMax);

        boolean values = drawsValues();
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            linePaint.setColor(set.getColor(0));
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xToPixel(e.getX(), content, xMin, xMax);
                float py = yToPixel(e.getY(), content, yMin, yMax);
                if (i == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
            }
            canvas.drawPath(path, linePaint);

            circlePaint.setColor(set.getCircleColor());
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xToPixel(e.getX(), content, xMin, xMax);
                float py = yToPixel(e.getY(), content, yMin, yMax);
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), circlePaint);
                if (values && set.isDrawValuesEnabled()) {
                    String label = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                    canvas.drawText(label, px, py - dp(set.getCircleRadius()) - dp(3f), mTextPaint);
                }
            }
        }
    }

    private void drawYAxis(Canvas canvas, RectF content, float yMin, float yMax) {
        YAxis axis = getAxisLeft();
        if (!axis.isEnabled()) return;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(dp(1f));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(dp(10f));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        // Labels are always spread evenly from minimum to maximum, whatever isForceLabelsEnabled
        // says, whereas the library does that only when forced and otherwise picks rounded steps.
        // For example, a count of 6 on 0..100 gives 0, 20, 40, 60, 80 and 100.
        int count = Math.max(2, axis.getLabelCount());
        for (int i = 0; i < count; i++) {
            float value = yMin + i * (yMax - yMin) / (count - 1);
            float py = yToPixel(value, content, yMin, yMax);
            if (axis.isDrawGridLinesEnabled()) {
                mGridPaint.setPathEffect(axis.getGridDashPathEffect());
                Path line = new Path();
                line.moveTo(content.left, py);
                line.lineTo(content.right, py);
                canvas.drawPath(line, mGridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), content.left - dp(2f), py, mTextPaint);
            }
        }
        mGridPaint.setPathEffect(null);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mGridPaint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content, float xMin, float xMax) {
        XAxis axis = getXAxis();
        if (!axis.isEnabled()) return;
        boolean bottom = axis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(dp(1f));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(dp(10f));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        float step = (xMax - xMin) / Math.max(1, axis.getLabelCount() - 1);
        if (step <= 0f) step = 1f;
        // Granularity is applied whenever it is above zero, and it defaults to 1, so steps are
        // whole numbers even if setGranularity was never called; the library uses it only after
        // setGranularity.
        if (axis.getGranularity() > 0f) {
            step = Math.max(1, (float) Math.ceil(step / axis.getGranularity())) * axis.getGranularity();
        }
        for (int i = 0; xMin + i * step <= xMax + step / 1000f; i++) {
            float value = xMin + i * step;
            float px = xToPixel(value, content, xMin, xMax);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, content.top, px, content.bottom, mGridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float textY = bottom ? lineY + mTextPaint.getTextSize() + dp(2f) : lineY - dp(4f);
                canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), px, textY, mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, lineY, content.right, lineY, mGridPaint);
        }
    }

    private static float xToPixel(float x, RectF content, float xMin, float xMax) {
        if (xMax <= xMin) return content.centerX();
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private static float yToPixel(float y, RectF content, float yMin, float yMax) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }
}
