package com.cyderen.testutil;

import stubserver.StubServer;

/**
 * Starts the stand-in server from stubs/ in this JVM and points the app at it through the
 * standard proxy setting, as DECISIONS.md says; the URLs in ApiRequests stay as written.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer start() {
        StubServer server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }
}
