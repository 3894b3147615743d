package net.galrenix.www;

import static net.galrenix.www.jobs.AppDriver.dialogText;
import static net.galrenix.www.jobs.AppDriver.follow;
import static net.galrenix.www.jobs.AppDriver.start;
import static net.galrenix.www.jobs.AppDriver.tap;
import static net.galrenix.www.jobs.AppDriver.textOf;
import static net.galrenix.www.jobs.AppDriver.type;
import static net.galrenix.www.jobs.AppDriver.until;

import android.app.Activity;
import net.galrenix.www.common.Common;
import net.galrenix.www.jobs.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The start command (README): with -Dgalrenix.start set, starts the replacement backend, launches
 * SplashActivity and follows the screens the app opens (splash, intro, log-in with a member it signs up,
 * main), printing each screen's name and the texts it shows. Without the property it returns at once.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppRun {

    @Test
    public void run() throws Exception {
        if (System.getProperty("galrenix.start") == null) return;
        Backend backend = new Backend();
        Common.server = backend.start(0);
        System.out.println("backend: " + Common.server);
        try {
            SplashActivity splash = start(SplashActivity.class);
            show(splash);
            IntroActivity intro = follow(splash, IntroActivity.class);
            until("intro", () -> textOf(intro).length() > 0);
            show(intro);
            tap(intro.findViewById(R.id.tvLogin));
            LoginActivity login = follow(intro, LoginActivity.class);
            show(login);

            AppDriver.member("demo@example.com", "데모관찰");
            System.out.println("signed up: demo@example.com / secret1234");
            type(login.findViewById(R.id.etLoginId), "demo@example.com");
            type(login.findViewById(R.id.etLoginPw), "secret1234");
            tap(login.findViewById(R.id.btnEmailLogin));
            MainActivity main = follow(login, MainActivity.class);
            until("main", () -> textOf(main).contains("더보기") && dialogText().length() > 0);
            show(main);
            System.out.println("dialog: " + dialogText());
        } finally {
            Common.server = null;
            backend.stop();
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        System.out.println(textOf(screen));
    }
}
