package net.galrenix.www;

import net.galrenix.www.common.Common;

import org.junit.rules.ExternalResource;

import backend.Backend;

/** Starts the replacement backend (stubs/server) on a free loopback port and points the app at it. */
public class BackendRule extends ExternalResource {
    public Backend backend;
    public String url;

    @Override
    protected void before() throws Throwable {
        enableButterKnifeClicks();
        backend = new Backend();
        url = backend.start(0);
        Common.server = url;
    }

    /**
     * Butter Knife turns its click flag back on through a message on the main looper; a test that ends right
     * after a click drops that message with the looper, and the flag would stay off for the tests after it.
     */
    public static void enableButterKnifeClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Override
    protected void after() {
        finishBackgroundWork();
        Common.server = null;
        backend.stop();
    }

    /**
     * Lets the screens' AsyncTasks of this test end against this backend and their results land on the main
     * looper, so that none of them reaches the next test (whose looper and backend are new). Up to 3 s.
     */
    private static void finishBackgroundWork() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 3000;
        do {
            try {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            } catch (RuntimeException | InterruptedException leftover) {
                // the test is over: what its screens do after its end is not its result
            }
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end);
    }
}
