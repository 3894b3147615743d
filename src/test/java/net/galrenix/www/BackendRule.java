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
        backend = new Backend();
        url = backend.start(0);
        Common.server = url;
    }

    @Override
    protected void after() {
        Common.server = null;
        backend.stop();
    }
}
