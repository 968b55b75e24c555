/*
 * Launches the app the way a device would, under Robolectric, against a local ApiServer, and
 * prints what it opens. The class-level setup starts the server and puts its URL in the base-URL
 * property before the test creates the Application. The test asks the package manager for the
 * launch intent and builds its activity by class name. It runs that activity through setup, drains
 * the main looper and prints the activity's name. If the activity started another one, that
 * activity is built and printed too.
 */
package me.solririx.tweetfabmedias;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.system.network.NetworkUtil;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import twitter.stub.ApiServer;

/**
 * The README's start command: plays the phone's part under Robolectric. Starts the stand-in API,
 * points the API base setting at it, and launches the activity the manifest marks as launcher
 * (the manifest's Application is created first). Prints the screens it opens.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Runs once before the test, and so before Robolectric creates the manifest's Application for
     * it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Before the Application is created: AppComponent builds Retrofit on this base URL.
        ApiServer server = ApiServer.start(0);
        // Without this property set first, the network graph would not point at the local server.
        System.setProperty(NetworkUtil.API_BASE_URL_PROPERTY, server.baseUrl());
        System.out.println("stand-in API at " + server.baseUrl());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Resolved from the manifest's launcher entry, so a change of launcher activity needs no
        // edit here.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<Activity> type = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, and makes it visible.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Runs work the activity posted to the main thread, such as a forward to another screen,
        // before anything is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // "(finishing)" marks an activity that closed itself, typically after handing over to the
        // next one.
        System.out.println("launched:    " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        // Takes the next started-activity intent off the shadow's list; null when the launcher
        // started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Activity opened = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            System.out.println("opened:      " + opened.getClass().getName());
        }
    }
}
