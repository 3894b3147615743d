package net.galrenix.www.jobs;

import static net.galrenix.www.jobs.AppDriver.follow;
import static net.galrenix.www.jobs.AppDriver.start;
import static net.galrenix.www.jobs.AppDriver.textOf;
import static net.galrenix.www.jobs.AppDriver.until;
import static org.junit.Assert.assertTrue;

import net.galrenix.www.BackendRule;
import net.galrenix.www.IntroActivity;
import net.galrenix.www.MainActivity;
import net.galrenix.www.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start-up jobs: from SplashActivity, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aCurrentVersionGoesOnToTheIntro() {
        SplashActivity splash = start(SplashActivity.class);
        IntroActivity intro = follow(splash, IntroActivity.class);
        until("intro text", () -> textOf(intro).length() > 0);
        assertTrue(textOf(intro).contains("건너뛰기"));
    }

    @Test
    public void autoLoginGoesStraightToTheMainScreen() throws Exception {
        AppDriver.signIn(AppDriver.member("kim@example.com", "김관찰"));
        SplashActivity splash = start(SplashActivity.class);
        MainActivity main = follow(splash, MainActivity.class);
        until("main tabs", () -> textOf(main).contains("더보기"));
    }
}
