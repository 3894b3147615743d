// Stand-in for ExpandableBottomTabBar (com.vk.dev.android, not served here): a row of tabs, its child views, that reports taps.
package com.vk.dev.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Each child view is a tab, in order. A tap selects the tab (View.setSelected, for state-list drawables) and
 * tells the listener; the other setters only move the selection. setNotificationExist puts a red dot on the
 * notification tab (position 3).
 */
public class ExpandableBottomTabBar extends LinearLayout {
    private static final int NOTIFICATION_TAB = 3;

    private OnTabClickedListener mListener;
    private int mSelectedTab = -1;
    private boolean mNotificationExist;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnTabClickedListener {
        void onTabClicked(View view, int position);
    }

    public ExpandableBottomTabBar(Context context) {
        this(context, null);
    }

    public ExpandableBottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mDotPaint.setColor(Color.RED);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            int position = indexOfChild(v);
            setSelectedTab(position);
            if (mListener != null) mListener.onTabClicked(v, position);
        });
    }

    public void setOnTabClickedListener(OnTabClickedListener listener) {
        mListener = listener;
    }

    public void setSelectedTab(int position) {
        mSelectedTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void selectTab(int position) {
        setSelectedTab(position);
    }

    public void setCurrentTab(int position) {
        setSelectedTab(position);
    }

    public void setFocusOnTab(int position) {
        setSelectedTab(position);
    }

    public void resetFocusOnAllTabs() {
        setSelectedTab(-1);
    }

    /** The selected tab's position, -1 when none is. */
    public int getSelectedTab() {
        return mSelectedTab;
    }

    public void setNotificationExist(boolean exist) {
        mNotificationExist = exist;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mNotificationExist && NOTIFICATION_TAB < getChildCount()) {
            View tab = getChildAt(NOTIFICATION_TAB);
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(tab.getLeft() + tab.getWidth() * 0.7f, tab.getTop() + radius * 2, radius, mDotPaint);
        }
    }
}
