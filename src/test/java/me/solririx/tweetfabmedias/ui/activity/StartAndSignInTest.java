/*
 * Robolectric tests of app start, sign-in and sign-out against a local ApiServer. The server's
 * base URL goes into a system property before any Application is created, and default shared
 * preferences hold the oauth tokens. Tests launch whatever the manifest names as launcher, or
 * build AuthenticationActivity directly. await pumps the main looper while network replies arrive
 * on other threads, and nextStarted pops the next started activity intent.
 */
package me.solririx.tweetfabmedias.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Supplier;

import app.system.network.NetworkUtil;
import me.solririx.tweetfabmedias.AppApplication;
import me.solririx.tweetfabmedias.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import twitter.stub.ApiServer;

/** The start (manifest's Application, then the launcher activity), sign in and sign out against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {
    /**
     * One server is started once for the whole class and shared by every test.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before the Application is created: AppComponent builds Retrofit on this base URL.
        server = ApiServer.start(0);
        System.setProperty(NetworkUtil.API_BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared after stopping so later test classes don't build Retrofit on
        // this server's address.
        server.stop();
        System.clearProperty(NetworkUtil.API_BASE_URL_PROPERTY);
    }

    private static SharedPreferences prefs() {
        // Tokens are kept in the Application's default preferences; signInAsSeedUser writes them
        // there and the assertions read them back.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The launcher activity as the manifest names it. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> launch() throws Exception {
        // The launcher is looked up from the manifest and not named, so a change of launcher
        // activity in the manifest is caught by the tests.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<Activity> type = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so redirects done on start
        // are already queued.
        return Robolectric.buildActivity(type, launcher).setup();
    }

    /** Runs the main looper until the condition holds; the API calls answer on OkHttp's threads. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, so it gives up after roughly five seconds or
        // more and returns null.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            // Boolean.FALSE counts as not ready, so a Boolean supplier ends the wait by returning
            // TRUE and any other supplier by returning non-null.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(10);
        }
        return null;
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    private static void signInAsSeedUser() {
        // commit() writes synchronously, so the tokens exist before the activity is launched.
        prefs().edit().putString("oauth_token", "1001-seedAccessToken")
                .putString("oauth_token_secret", "seedAccessTokenSecret").putString("oauth_user_id", "1001").commit();
    }

    @Test
    public void signedOutTheLauncherLandsOnSignIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        Activity main = launch().get();
        assertTrue(main instanceof MainActivity);
        // The redirect may start after launch returns, so the intent is awaited instead of read
        // once.
        Intent next = nextStarted(main);
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInTheLauncherShowsTheMainScreen() throws Exception {
        signInAsSeedUser();
        MainActivity main = (MainActivity) launch().get();
        assertFalse(main.isFinishing());
        // A null here shows that no other activity was started over the main screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.binding.toolBar.getVisibility());
        assertNotNull(main.binding.drawerLayout);
        assertEquals(View.VISIBLE, main.binding.bottomNavigationView.getVisibility());
        NavController nav = Navigation.findNavController(main, R.id.navHostFragment);
        // A signed-in start lands on the home_timeline destination.
        assertEquals(R.id.home_timeline, nav.getCurrentDestination().getId());
    }

    @Test
    public void signInThroughTheAuthorizePageOpensTheMainScreen() throws Exception {
        ActivityController<AuthenticationActivity> controller =
                Robolectric.buildActivity(AuthenticationActivity.class).setup();
        AuthenticationActivity auth = controller.get();
        auth.getViewModel().getLoginClickListener().onClick(null);
        Intent browser = nextStarted(auth);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent opens the server's authorize page with the request token in the
        // query.
        assertTrue(browser.getDataString().startsWith(server.baseUrl() + "oauth/authorize?oauth_token="));

        // The user's consent: the stand-in's authorize page redirects to the app's callback.
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        // Redirects are not followed so the 302 and its Location header, the app's callback Uri,
        // can be read directly.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        Uri callback = Uri.parse(page.getHeaderField("Location"));
        // newIntent delivers the callback to the running activity as a new intent, the way the
        // browser would return to it.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, callback));

        Intent main = nextStarted(auth);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(auth.isFinishing());
        assertEquals("1001", prefs().getString("oauth_user_id", null));
        // Only the prefix of the access token is checked; for the seed user the stored token takes
        // the "1001-" form.
        assertTrue(prefs().getString("oauth_token", "").startsWith("1001-"));
        assertFalse(prefs().getString("oauth_token_secret", "").isEmpty());
    }

    @Test
    public void aRefusedVerifierStaysOnSignIn() throws Exception {
        ActivityController<AuthenticationActivity> controller =
                Robolectric.buildActivity(AuthenticationActivity.class).setup();
        AuthenticationActivity auth = controller.get();
        auth.getViewModel().getLoginClickListener().onClick(null);
        Uri authorize = nextStarted(auth).getData();
        // The callback keeps the real request token but carries the verifier "wrong", which the
        // server must refuse.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("me.example.tweet.fab.medias://authorize?oauth_token="
                + authorize.getQueryParameter("oauth_token") + "&oauth_verifier=wrong")));

        // await returns TRUE once loginInProgress is false, so non-null means the failed exchange
        // finished within the wait.
        assertNotNull(await(() -> !auth.getViewModel().getLoginInProgress().getValue()));
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(auth.isFinishing());
        // A refused verifier leaves no token stored.
        assertNull(prefs().getString("oauth_token", null));
    }

    @Test
    public void signOutFromTheDrawerClearsTheTokens() throws Exception {
        signInAsSeedUser();
        MainActivity main = (MainActivity) launch().get();
        main.binding.navigationView.getMenu().performIdentifierAction(R.id.sign_out, 0);
        // Idling the looper shows the confirmation dialog before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = nextStarted(main);
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // All three keys must be removed, not left as empty strings, since a null default is what
        // is asserted.
        assertNull(prefs().getString("oauth_token", null));
        assertNull(prefs().getString("oauth_token_secret", null));
        assertNull(prefs().getString("oauth_user_id", null));
    }
}
