/*
 * Checks when the endless-scroll listener asks for another page. Each test wraps a layout manager
 * whose last visible position and item count come from the test's lastVisible and total fields.
 * scrollTo sets those two fields and fires one downward onScrolled, and each onLoadMore call is
 * recorded in requests. The order of scrollTo calls is the scenario: a request, a wait, a grown
 * list, then a reload.
 */
package net.galrenix.www.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The feed's paging: the next page is asked for near the end of the list, once per page. */
@RunWith(RobolectricTestRunner.class)
public class EndlessRecyclerViewScrollListenerTest {

    /**
     * Read by the overridden findLastVisibleItemPosition and getItemCount. scrollTo writes them
     * just before each onScrolled call, so the listener sees exactly the position and count of
     * that step.
     */
    private int lastVisible;
    private int total;
    /**
     * One entry per onLoadMore call, as {page, totalItemsCount}, in call order; the tests index it
     * by request number.
     */
    private final List<int[]> requests = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Only passed through as the scrolled view; the overridden layout managers are never attached
     * to it.
     */
    private final RecyclerView recyclerView = new RecyclerView(context);

    /**
     * Both overloads record each onLoadMore the same way and differ only in the manager type
     * handed to the listener's constructor.
     */
    private EndlessRecyclerViewScrollListener listenerOn(LinearLayoutManager layoutManager) {
        return new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                requests.add(new int[]{page, totalItemsCount});
            }
        };
    }

    private EndlessRecyclerViewScrollListener listenerOn(GridLayoutManager layoutManager) {
        return new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                requests.add(new int[]{page, totalItemsCount});
            }
        };
    }

    /**
     * The two fields are set first because the listener reads them during onScrolled; the positive
     * dy of 10 makes each call a downward scroll.
     */
    private void scrollTo(EndlessRecyclerViewScrollListener listener, int last, int count) {
        lastVisible = last;
        total = count;
        listener.onScrolled(recyclerView, 0, 10);
    }

    @Test
    public void asksForEachNextPageOnceNearTheEnd() {
        EndlessRecyclerViewScrollListener listener = listenerOn(new LinearLayoutManager(context) {
            @Override
            public int findLastVisibleItemPosition() {
                return lastVisible;
            }

            @Override
            public int getItemCount() {
                return total;
            }
        });

        // Worked numbers: at position 3 of 20, sixteen items follow, well past the 5-row margin.
        // At 16 only three follow, so page 1 is requested with count 20.
        scrollTo(listener, 3, 20);   // first page shown, far from its end
        assertEquals(0, requests.size());

        scrollTo(listener, 16, 20);  // within 5 rows of the end
        assertEquals(1, requests.size());
        assertEquals(1, requests.get(0)[0]);
        assertEquals(20, requests.get(0)[1]);

        // While the count stays at 20, even the last item being visible yields no second request;
        // the listener waits for the count to change.
        scrollTo(listener, 19, 20);  // still waiting for that page: no second request
        assertEquals(1, requests.size());

        // Count 40 means the page arrived. Position 19 now has 20 items after it, so nothing is
        // asked until position 36, which requests page 2.
        scrollTo(listener, 19, 40);  // the page arrived; far from the new end
        assertEquals(1, requests.size());
        scrollTo(listener, 36, 40);
        assertEquals(2, requests.size());
        assertEquals(2, requests.get(1)[0]);

        // A reload empties the list and fills it again: paging starts over from page 1.
        scrollTo(listener, -1, 0);
        // Going from count 0 back to 20 restarts the numbering, so the third request carries page
        // 1 again, not page 3.
        scrollTo(listener, 5, 20);
        scrollTo(listener, 16, 20);
        assertEquals(3, requests.size());
        assertEquals(1, requests.get(2)[0]);
    }

    @Test
    public void aGridCountsTheThresholdInRows() {
        // Three columns over 60 items make 20 rows, so a 5-row margin is 15 items.
        EndlessRecyclerViewScrollListener listener = listenerOn(new GridLayoutManager(context, 3) {
            @Override
            public int findLastVisibleItemPosition() {
                return lastVisible;
            }

            @Override
            public int getItemCount() {
                return total;
            }
        });

        scrollTo(listener, 0, 60);
        scrollTo(listener, 44, 60);  // 15 items (5 rows of 3) from the end: not yet
        assertEquals(0, requests.size());
        // Position 46 has 13 items after it, fewer than 15, so the first request fires here;
        // position 44, with 15 after it, did not trigger one.
        scrollTo(listener, 46, 60);
        assertEquals(1, requests.size());
    }
}
