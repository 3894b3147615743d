/*
 * Checks that InfinitePagerAdapter turns a three-page adapter into Integer.MAX_VALUE pages that
 * repeat by position modulo three, and into none for an empty adapter. It also checks that
 * AutoScrollViewPager moves one page per 3000 ms of main-looper time only between startAutoScroll
 * and stopAutoScroll. Time passes on the main looper only through idleFor, so each check sees just
 * the moves for the time it let pass.
 */
package net.galrenix.www.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The mission banner: endless pages that move on by themselves while auto-scroll is on. */
@RunWith(RobolectricTestRunner.class)
public class AutoScrollViewPagerTest {

    /** Three banners; each page is a TextView holding its banner number. */
    private static class Banners extends PagerAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page shows the position it was asked for, so its text reveals which real banner
            // the endless adapter mapped a position to.
            TextView page = new TextView(container.getContext());
            page.setText(String.valueOf(position));
            // The page is added to the container here, as ViewPager expects of instantiateItem,
            // and removed again in destroyItem.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object handed back by instantiateItem is the page view itself, so identity is
            // the match.
            return view == object;
        }
    }

    @Test
    public void theBannerPagesRepeatWithoutEnd() {
        InfinitePagerAdapter endless = new InfinitePagerAdapter(new Banners());
        ViewGroup container = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(Integer.MAX_VALUE, endless.getCount());
        // Position 4 maps to 4 % 3 = 1, and position 6 maps to 6 % 3 = 0.
        assertEquals("1", ((TextView) endless.instantiateItem(container, 4)).getText().toString());
        assertEquals("0", ((TextView) endless.instantiateItem(container, 6)).getText().toString());

        // No banners: no pages at all.
        assertEquals(0, new InfinitePagerAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 0;
            }

            // Required by PagerAdapter; with no pages there is nothing to match.
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return false;
            }
        }).getCount());
    }

    @Test
    public void movesOnEveryIntervalOnlyWhileAutoScrollIsOn() {
        AutoScrollViewPager pager = new AutoScrollViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new InfinitePagerAdapter(new Banners()));
        assertFalse(pager.isAutoScroll());

        pager.startAutoScroll();
        assertTrue(pager.isAutoScroll());
        // 3000 ms is one scroll interval in these checks, so each idleFor moves the pager one
        // page, from 0 to 1 and then to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, pager.getCurrentItem());

        pager.stopAutoScroll();
        assertFalse(pager.isAutoScroll());
        // 9000 ms would be three more moves if scrolling were still on. The page staying at 2
        // shows that no move happens after stopAutoScroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertEquals(2, pager.getCurrentItem());
    }
}
