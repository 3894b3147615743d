// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): a chart with an x axis and a left and right y axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground = true;
    private boolean mPinchZoom = false;
    private boolean mDoubleTapToZoom = true;
    protected int mMaxVisibleCount = 100;
    private float mExtraRightOffset = 0f;

    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    /** Values are labelled only while the chart holds fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /** Extra room in dp right of the drawn data. */
    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    /** Sets the content rectangle of the view port: the view less a margin, the x labels and the extra offset. */
    protected RectF computeContentRect() {
        float margin = dp(10f);
        mTextPaint.setTextSize(dp(10f));
        float labels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mTextPaint.getTextSize() + dp(4f) : 0f;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        RectF content = mViewPortHandler.getContentRect();
        content.set(getPaddingLeft() + margin,
                getPaddingTop() + margin + (bottom ? 0f : labels),
                getWidth() - getPaddingRight() - margin - dp(mExtraRightOffset),
                getHeight() - getPaddingBottom() - margin - (bottom ? labels : 0f));
        return content;
    }

    /** Lowest value the left axis shows: its set minimum, else the data's. */
    protected float axisMin() {
        return mAxisLeft.isAxisMinimumCustom() ? mAxisLeft.getAxisMinimum() : mData.getYMin();
    }

    /** Highest value the left axis shows: its set maximum, else the data's; always above the minimum. */
    protected float axisMax() {
        float max = mAxisLeft.isAxisMaximumCustom() ? mAxisLeft.getAxisMaximum() : mData.getYMax();
        return max > axisMin() ? max : axisMin() + 1f;
    }

    protected boolean drawsValues() {
        int count = 0;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            count += mData.getDataSetByIndex(i).getEntryCount();
        }
        return count < mMaxVisibleCount;
    }

    protected void drawGridBackground(Canvas canvas, RectF content) {
        if (!mDrawGridBackground) return;
        Paint paint = new Paint();
        paint.setColor(Color.rgb(240, 240, 240));
        canvas.drawRect(content, paint);
    }
}
