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
        Common.server = null;
        backend.stop();
    }
}
