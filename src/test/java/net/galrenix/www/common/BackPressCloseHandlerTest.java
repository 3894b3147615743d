package net.galrenix.www.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Back on the main screen: the app closes on a second press within two seconds. */
@RunWith(RobolectricTestRunner.class)
public class BackPressCloseHandlerTest {

    @Test
    public void closesOnlyOnASecondPressWithinTwoSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackPressCloseHandler handler = new BackPressCloseHandler(activity);

        handler.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());

        // Too late: this press only counts as a new first press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        handler.onBackPressed();
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        handler.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
