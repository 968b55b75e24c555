/*
 * Base class for the Robolectric screen tests. It provides a class-level ApiServer whose base URL
 * is published through a system property, and a restart with a fresh store plus sign-in before
 * each test. waitFor pumps the main looper while the app's network work runs on other threads.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import twitter.stub.ApiServer;

/**
 * The stand-in API server for the screen tests: started once per class before the app builds its
 * network graph (the API base setting points at it), restarted with a fresh store for each test,
 * with the seeded user 1001 signed in.
 */
public abstract class ScreenTestSupport {
    /**
     * Subclasses may replace this with a server of their own seed; signIn and stopServer always
     * act on whichever instance is current.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the server pick a free port, which every later restart reuses.
        server = ApiServer.start(0);
        // The property has to be set before app code reads it, so it is set once per class before
        // any activity is built.
        System.setProperty("tweetfabmedias.api.base_url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws IOException {
        // A fresh store for every test, on the port the app's API setting points at.
        int port = server.port();
        server.stop();
        server = ApiServer.start(port);
        // commit writes synchronously, so the credentials are in place before a test builds its
        // first activity.
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("oauth_token", "1001-seedAccessToken")
                .putString("oauth_token_secret", "seedAccessTokenSecret")
                .putString("oauth_user_id", "1001")
                .commit();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the API answers on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is ten seconds from the first check, and the assertion fails with the name
        // of what was awaited.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Idling runs queued main-thread work, so results posted from API threads reach their
            // observers. The short sleep gives those threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One more idle runs work queued by whatever made the condition true, so its observers
        // have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
