/*
 * Called by the Screens rule before each test. It resets EventBus's default instance, starts a
 * StubServer and sets the JVM-wide HTTP proxy properties to that server, so requests that honour
 * those properties reach it.
 */
package com.cyderen.testutil;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import stubserver.StubServer;

/**
 * Starts the stand-in server from stubs/ in this JVM and points the app at it through the
 * standard proxy setting, as DECISIONS.md says; the URLs in ApiRequests stay as written.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer start() {
        freshEventBus();
        // Port 0 asks the system for any free port; getPort then reads back the one it got.
        StubServer server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /**
     * Each test gets a new default bus. The bus hands replies from OkHttp's thread to the main
     * looper by one message at a time; Robolectric empties the looper after each test, so a reply
     * that comes as a test ends takes that message with it and the old bus never posts to the
     * main thread again.
     */
    private static void freshEventBus() {
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
