/*
 * Adds a locked flag to ViewPager that setLocked sets and both touch handlers read. While the flag
 * is set, ViewPager never sees touches, so the user cannot swipe but code can still change pages.
 */
package net.galrenix.www.etc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off. While locked, pages change only through
 * setCurrentItem.
 */
public class LockableViewPager extends ViewPager {
    private boolean locked = false;

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without intercepting leaves the touch to the child views, so buttons
        // inside a page keep working while the pager is locked.
        if (locked) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
