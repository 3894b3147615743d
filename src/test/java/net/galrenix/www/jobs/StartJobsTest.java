/*
 * Drives the app from its splash screen under Robolectric, with BackendRule supplying the backend,
 * and checks where start-up lands: the intro, the main screen for a stored member, or an update
 * dialog. Each test starts SplashActivity, follows it to the next activity with AppDriver, and
 * waits with until before asserting rather than checking the screen at once. The update cases
 * change the rule's seeded app_version before the splash starts, because that is the data the
 * version check reads.
 */
package net.galrenix.www.jobs;

import static net.galrenix.www.jobs.AppDriver.follow;
import static net.galrenix.www.jobs.AppDriver.start;
import static net.galrenix.www.jobs.AppDriver.tap;
import static net.galrenix.www.jobs.AppDriver.textOf;
import static net.galrenix.www.jobs.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import net.galrenix.www.BackendRule;
import net.galrenix.www.IntroActivity;
import net.galrenix.www.MainActivity;
import net.galrenix.www.R;
import net.galrenix.www.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Start-up jobs: from SplashActivity, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aCurrentVersionGoesOnToTheIntro() {
        SplashActivity splash = start(SplashActivity.class);
        IntroActivity intro = follow(splash, IntroActivity.class);
        // Any text at all is the sign that the intro has drawn; only then is the skip label
        // checked.
        until("intro text", () -> textOf(intro).length() > 0);
        assertTrue(textOf(intro).contains("건너뛰기"));
    }

    @Test
    public void autoLoginGoesStraightToTheMainScreen() throws Exception {
        // A member is stored before the splash starts, so the splash skips the intro that the
        // first test reaches and opens the main screen.
        AppDriver.signIn(AppDriver.member("kim@example.com", "김관찰"));
        SplashActivity splash = start(SplashActivity.class);
        MainActivity main = follow(splash, MainActivity.class);
        until("main tabs", () -> textOf(main).contains("더보기"));
    }

    @Test
    public void aRequiredUpdateShowsTheDialogWithTheStoreAsTheOnlyWayOut() throws Exception {
        // Against the seeded version of 1.0, 2.0 with required set to true must force the update.
        backend.backend.seed.getJSONObject("app_version").put("newVersion", "2.0").put("required", true);
        SplashActivity splash = start(SplashActivity.class);
        until("update dialog", () -> AppDriver.dialogText().contains("업데이트하기"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With cancel hidden, the dialog can't be dismissed.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvCancel).getVisibility());
        tap(dialog.findViewById(R.id.tvOk));
        // The OK tap must start exactly one activity, the store page for the app's package, and
        // the null check shows nothing follows it, not even the intro.
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=net.galrenix.www", store.getDataString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anOptionalUpdateCanBeSkippedToTheIntro() throws Exception {
        // Only the version changes here, so required keeps its seeded false value and the dialog
        // keeps its cancel button.
        backend.backend.seed.getJSONObject("app_version").put("newVersion", "1.1");
        SplashActivity splash = start(SplashActivity.class);
        until("update dialog", () -> AppDriver.dialogText().contains("업데이트하기"));
        // Cancel declines the update and start-up carries on to the intro.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel));
        IntroActivity intro = follow(splash, IntroActivity.class);
        until("intro text", () -> textOf(intro).contains("건너뛰기"));
    }
}
