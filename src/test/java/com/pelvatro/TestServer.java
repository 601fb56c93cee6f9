/*
 * JUnit rule that runs an ApiServer for each test and publishes its URL through the api.url system
 * property, plus a polling helper for results that arrive asynchronously. before starts the server
 * and sets the property. after stops it and clears the property, so every test's rule starts from
 * nothing.
 */
package com.pelvatro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import server.ApiServer;

/** Starts the server stand-in on a free local port and points the app's client at it. */
public final class TestServer extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() {
        // Port 0 leaves the choice of port to the server; getUrl reports the one actually bound.
        server = ApiServer.start(0);
        System.setProperty("api.url", server.getUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("api.url");
    }

    /** Runs the main looper until the condition holds, for work that comes back from other threads. */
    public static void await(BooleanSupplier condition) {
        // Ten-second budget, measured from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The main looper is drained before each check so that callbacks posted from
            // background threads get to run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is tested only after a check, so the condition is always evaluated at
            // least once, even after the time is up.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // A 20 ms pause gives other threads time to post their results before the next
                // drain.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes an assertion failure, so the test stops with a failure
                // instead of looping on.
                throw new AssertionError(e);
            }
        }
    }
}
