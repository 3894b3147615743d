/*
 * Checks that LockableViewPager, while locked, declines every touch in both onInterceptTouchEvent
 * and onTouchEvent yet still moves by setCurrentItem, and that once unlocked it consumes a touch.
 * The tests call the touch handlers directly with synthetic events on a pager backed by a
 * three-page adapter.
 */
package net.galrenix.www.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main tabs' pager: while locked it takes no swipe; pages change only through the code. */
@RunWith(RobolectricTestRunner.class)
public class LockableViewPagerTest {

    /**
     * Single-pointer event at the given x; y and both timestamps are fixed, since only action and
     * x matter to the assertions.
     */
    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 50, 0);
    }

    /**
     * A minimal adapter: each page is a bare View added to the container. Because instantiateItem
     * returns that view itself, isViewFromObject can compare by identity. Three pages give
     * setCurrentItem(2) a valid target.
     */
    private static LockableViewPager pagerWithThreePages() {
        LockableViewPager pager = new LockableViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        return pager;
    }

    @Test
    public void aLockedPagerRefusesSwipesButFollowsTheCode() {
        LockableViewPager pager = pagerWithThreePages();
        pager.setLocked(true);

        // A DOWN at x 300 followed by a MOVE to x 10 forms a leftward swipe; while locked, each
        // call returns false, so the pager takes none of it.
        assertFalse(pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 300)));
        assertFalse(pager.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300)));
        assertFalse(pager.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 10)));

        // Passing false skips the smooth scroll, so the current item becomes 2 at once.
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void anUnlockedPagerTakesTheTouch() {
        LockableViewPager pager = pagerWithThreePages();
        pager.setLocked(false);

        // Unlocked, a DOWN on a pager that has pages is consumed and returns true.
        assertTrue(pager.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300)));
    }
}
