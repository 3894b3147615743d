/*
 * Checks how SearchPrefHelper stores search filters in VolatilePreference, keyed by a screen flag.
 * Order and habitat filters are lists of "t"/"f" strings. isSearchValid turns true once the order
 * leaves its default, or once a search text or an etc entry is set. Every test starts from a
 * cleared store, and the tests also show that lists read from the store are separate from it.
 */
package net.galrenix.www.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The search filters that SearchPrefHelper keeps per screen flag in VolatilePreference. */
@RunWith(RobolectricTestRunner.class)
public class SearchPrefHelperTest {

    /**
     * Two different flags show that each screen's values live under separate keys.
     */
    private static final String MAIN = SearchPrefHelper.SEARCH_FLAG_MAIN_OBSERVATION;
    private static final String MYPAGE = SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION;

    /**
     * Clearing before each test gives every test the empty store of a fresh process, which the
     * default-value assertions rely on.
     */
    @Before
    public void freshProcess() {
        VolatilePreference.on().clearPreference();
    }

    @Test
    public void anOrderFilterIsKeptPerScreenUntilReset() {
        // Nothing stored: the default order has only "all" (slot 0) chosen, and nothing filters.
        ArrayList<String> order = SearchPrefHelper.getOrder(MAIN);
        assertEquals(16, order.size());
        assertEquals("t", order.get(0));
        assertFalse(SearchPrefHelper.isSearchValid(MAIN));

        // Choosing slot 3 also turns slot 0 off, as the next two assertions show. That non-default
        // state is what makes isSearchValid true.
        SearchPrefHelper.updateOrderValue(MAIN, 3, true);

        order = SearchPrefHelper.getOrder(MAIN);
        assertEquals("f", order.get(0));
        assertEquals("t", order.get(3));
        assertTrue(SearchPrefHelper.isSearchValid(MAIN));
        // Another screen's filters are not touched.
        assertEquals("t", SearchPrefHelper.getOrder(MYPAGE).get(0));
        assertFalse(SearchPrefHelper.isSearchValid(MYPAGE));

        SearchPrefHelper.resetAll(MAIN);
        assertFalse(SearchPrefHelper.isSearchValid(MAIN));
    }

    @Test
    public void aReadListChangesTheStoreOnlyWhenSetBack() {
        // getOrder hands out a list detached from the store: edits count only after setOrder, and
        // an edit made after setOrder (slot 6) is not seen either.
        ArrayList<String> order = SearchPrefHelper.getOrder(MAIN);
        order.set(0, "f");
        order.set(5, "t");
        assertEquals("t", SearchPrefHelper.getOrder(MAIN).get(0));

        SearchPrefHelper.setOrder(MAIN, order);
        order.set(6, "t");

        assertEquals("t", SearchPrefHelper.getOrder(MAIN).get(5));
        assertEquals("f", SearchPrefHelper.getOrder(MAIN).get(6));
    }

    @Test
    public void searchTextAndEtcFiltersCountAsASearchAndLogoutDropsThem() throws Exception {
        // A non-empty text alone counts as a search, and the activated flag is a separate value.
        // Clearing the text but adding one etc entry keeps the search valid.
        SearchPrefHelper.setSearchStr(MAIN, "나비");
        SearchPrefHelper.setSearchActivated(MAIN, true);
        assertTrue(SearchPrefHelper.isSearchValid(MAIN));
        assertTrue(SearchPrefHelper.isSearchActivated(MAIN));

        SearchPrefHelper.setSearchStr(MAIN, "");
        JSONObject etc = SearchPrefHelper.getEtc(MAIN);
        etc.put("서울", "1");
        SearchPrefHelper.setEtc(MAIN, etc);
        assertTrue(SearchPrefHelper.isSearchValid(MAIN));

        // Logout (MoreDefaultFragment) clears the whole store.
        VolatilePreference.on().clearPreference();

        // After the store is cleared, each getter falls back to its default: empty text, not
        // activated, not valid.
        assertEquals("", SearchPrefHelper.getSearchStr(MAIN));
        assertFalse(SearchPrefHelper.isSearchActivated(MAIN));
        assertFalse(SearchPrefHelper.isSearchValid(MAIN));
    }

    @Test
    public void anUnreadableActivatedFlagIsResetToOff() {
        // The activated flag lives under the flag plus "_search". A value that is not a boolean is
        // read as false and written back as false. The final read proves this: it uses default
        // true, so a missing key would have returned true.
        VolatilePreference.on().put(MAIN + "_search", "yes");

        assertFalse(SearchPrefHelper.isSearchActivated(MAIN));
        assertFalse(VolatilePreference.on().getValue(MAIN + "_search", true));
    }

    @Test
    public void removeAllKeepsTheHabitatsOfAMissionScreen() {
        String mission = SearchPrefHelper.SEARCH_FLAG_MAIN_MISSION;
        ArrayList<String> habitats = SearchPrefHelper.getHabitats(mission);
        habitats.set(0, "f");
        habitats.set(2, "t");
        SearchPrefHelper.setHabitats(mission, habitats);
        ArrayList<String> observed = SearchPrefHelper.getHabitats(MAIN);
        observed.set(0, "f");
        observed.set(2, "t");
        SearchPrefHelper.setHabitats(MAIN, observed);

        // removeAll on the mission flag leaves its habitats alone, so slot 2 stays "t". On the
        // observation flag it returns them to the default, where slot 2 is "f".
        SearchPrefHelper.removeAll(mission);
        SearchPrefHelper.removeAll(MAIN);

        assertEquals("t", SearchPrefHelper.getHabitats(mission).get(2));
        assertEquals("f", SearchPrefHelper.getHabitats(MAIN).get(2));
    }
}
