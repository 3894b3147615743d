package net.galrenix.www.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login session that CustomPreference keeps for every screen, and its clearing. */
@RunWith(RobolectricTestRunner.class)
public class CustomPreferenceTest {

    @Test
    public void nobodyIsLoggedInUntilALoginIsStored() {
        CustomPreference pref = CustomPreference.getInstance();

        // SplashActivity and MainActivity decide on these: no auto-login, empty token and seq.
        assertFalse(pref.getValue("bAutoLogin", false));
        assertEquals("", pref.userToken());
        assertEquals("", pref.userSeq());
    }

    @Test
    public void aLoginIsKeptInTheStoreUntilCleared() {
        CustomPreference.getInstance().put("token", "tok-1");
        CustomPreference.getInstance().put("user_seq", "17");
        CustomPreference.getInstance().put("bAutoLogin", true);

        // Another instance reads the same stored values, as after a restart of the app.
        CustomPreference other = new CustomPreference();
        assertEquals("tok-1", other.userToken());
        assertEquals("17", other.userSeq());
        assertEquals("17", other.getValue("user_seq", ""));
        assertTrue(other.getValue("bAutoLogin", false));

        // Logout (and a start without auto-login) clears the session and the settings with it.
        CustomPreference.getInstance().put("natureobservationflag", "attention");
        CustomPreference.getInstance().clearPreference();

        assertEquals("", other.userToken());
        assertEquals("", other.userSeq());
        assertFalse(other.getValue("bAutoLogin", false));
        assertEquals("", other.getValue("natureobservationflag", ""));
    }

    @Test
    public void aValueStoredAsAnotherTypeReadsAsTheDefault() {
        CustomPreference.getInstance().put("firstUpload", "no");

        assertTrue(CustomPreference.getInstance().getValue("firstUpload", true));
    }
}
