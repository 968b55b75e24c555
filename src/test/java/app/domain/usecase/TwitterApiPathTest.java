/*
 * Robolectric tests that run the app's use cases through the OkHttp client and Retrofit from
 * ModuleProviders against an ApiServer started for each test. setUp points
 * NetworkUtil.API_BASE_URL_PROPERTY at the server before building the client, Retrofit and
 * TweetUseCase, and tearDown stops the server and clears the property. Most tests first store the
 * seed user's token in the default preferences. They then call a use case and check the parsed
 * models, the ids in order, and what reached the API.
 */
package app.domain.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.datasource.ignoredmedia.TwitterFavoritesRepository;
import app.datasource.ignoredmedia.TwitterListsRepository;
import app.datasource.ignoredmedia.TwitterOAuthRepository;
import app.datasource.ignoredmedia.TwitterStatusesRepository;
import app.di.data.api.TwitterFavoritesApi;
import app.di.data.api.TwitterListsApi;
import app.di.data.api.TwitterOAuthApi;
import app.di.data.api.TwitterStatusesApi;
import app.di.module.NetworkModule;
import app.json.DateJsonAdapter;
import app.system.network.NetworkUtil;
import g.a.a.a.v0.m.k1.ModuleProviders;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem;
import me.solririx.tweetfabmedias.datasource.model.api.Tweet;
import me.solririx.tweetfabmedias.datasource.model.api.response.ErrorMessages;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import twitter.stub.ApiServer;

/** The app's OkHttp client and Retrofit (ModuleProviders.provideOkHttpClient / provideRetrofit) against the stand-in API, through the use cases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TwitterApiPathTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These are the same default preferences where OAuthSigningInterceptor reads oauth_token and
     * oauth_token_secret.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private ApiServer server;
    private OkHttpClient client;
    private Retrofit retrofit;
    private TweetUseCase tweetUseCase;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        // The property is set before anything below is built and cleared in tearDown, so it does
        // not leak into other tests.
        System.setProperty(NetworkUtil.API_BASE_URL_PROPERTY, server.baseUrl());
        // Moshi is built with a Kotlin reflection adapter and a Date adapter, and the same
        // instance feeds Retrofit below.
        Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).add(Date.class, new DateJsonAdapter()).build();
        client = ModuleProviders.provideOkHttpClient(new NetworkModule(), context);
        retrofit = ModuleProviders.provideRetrofit(new NetworkModule(), client, moshi);
        // All three repositories share one Retrofit, so every call goes through the same client.
        tweetUseCase = new TweetUseCase(context,
                new TwitterStatusesRepository(retrofit.create(TwitterStatusesApi.class)),
                new TwitterListsRepository(retrofit.create(TwitterListsApi.class)),
                new TwitterFavoritesRepository(retrofit.create(TwitterFavoritesApi.class)));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkUtil.API_BASE_URL_PROPERTY);
    }

    /**
     * Blocks the test thread until the suspend call finishes and returns its result.
     */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    private void signInAsSeedUser(String tokenSecret) {
        // commit() writes synchronously, so the token is stored before the first request. The
        // token belongs to user 1001, and only the given secret varies between tests.
        prefs.edit().putString("oauth_token", "1001-seedAccessToken").putString("oauth_token_secret", tokenSecret).commit();
    }

    private static List<Long> ids(Tweet[] tweets) {
        List<Long> ids = new ArrayList<>();
        // Keeps response order, so list comparisons check ordering as well as membership.
        for (Tweet t : tweets) ids.add(t.getId());
        return ids;
    }

    @Test
    public void signInGetsRequestTokenThenAccessToken() throws Exception {
        // The use case gets the raw client as well as the OAuth repository, plus analytics and
        // crash reporting instances.
        AuthenticationUseCase auth = new AuthenticationUseCase(context, client,
                new TwitterOAuthRepository(retrofit.create(TwitterOAuthApi.class)),
                FirebaseAnalytics.getInstance(context), FirebaseCrashlytics.getInstance());
        Uri authorize = run((scope, k) -> auth.getOAuthAuthorizeUrl(k));
        assertTrue(authorize.toString().startsWith(server.baseUrl() + "oauth/authorize?oauth_token="));

        // The user's consent on the authorize page: the stand-in redirects to the app's callback.
        HttpURLConnection page = (HttpURLConnection) new URL(authorize.toString()).openConnection();
        // Redirects are not followed, so the 302 and its Location, which uses the app's callback
        // scheme, can be read directly.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        Uri callback = Uri.parse(page.getHeaderField("Location"));
        assertEquals("me.example.tweet.fab.medias", callback.getScheme());

        // The token and verifier from the callback query are exchanged for the access token, which
        // the next lines find saved with the user id.
        run((scope, k) -> auth.accessToken(callback.getQueryParameter("oauth_token"), callback.getQueryParameter("oauth_verifier"), k));
        assertTrue(auth.isAuthenticated());
        assertEquals("1001", prefs.getString("oauth_user_id", null));
        // The stored token now starts with the user id, like the seed token 1001-seedAccessToken.
        assertTrue(prefs.getString("oauth_token", "").startsWith("1001-"));

        // The new access token signs the next call.
        Tweet[] home = run((scope, k) -> tweetUseCase.statusesHomeTimeline(false, null, k));
        // 2010 is the newest item of the seeded home timeline.
        assertEquals(2010L, (long) home[0].getId());
    }

    @Test
    public void homeTimelinePageParsesIntoTheModels() throws Exception {
        signInAsSeedUser("seedAccessTokenSecret");
        Tweet[] page = run((scope, k) -> tweetUseCase.statusesHomeTimeline(false, null, k));
        // A first page with no max_id returns ten tweets, newest first, from 2010 down to 2001.
        assertEquals(List.of(2010L, 2009L, 2008L, 2007L, 2006L, 2005L, 2004L, 2003L, 2002L, 2001L), ids(page));
        Tweet first = page[0];
        assertEquals("gif_bird", first.getUser().getScreen_name());
        assertNotNull(first.getCreated_at());
        assertEquals("video", first.getExtended_entities().getMedia().get(0).getType());
        // the author's icon is cached under the screen name
        assertNotNull(context.getSharedPreferences("url_cache", Context.MODE_PRIVATE).getString("gif_bird", null));
    }

    @Test
    public void maxIdAndIncludeRtsReachTheApi() throws Exception {
        signInAsSeedUser("seedAccessTokenSecret");
        // This preference lives in the default preferences under a key taken from the app's string
        // resources.
        prefs.edit().putBoolean(context.getString(me.solririx.tweetfabmedias.R.string.key_list_image_include_rts), false).commit();
        Tweet[] older = run((scope, k) -> tweetUseCase.statusesHomeTimeline(false, 2008L, k));
        // max_id is inclusive; the retweet 2007 is left out when the setting says so
        assertEquals(List.of(2008L, 2006L, 2005L, 2004L, 2003L, 2002L, 2001L), ids(older));
    }

    @Test
    public void statusesShowSendsTheId() throws Exception {
        signInAsSeedUser("seedAccessTokenSecret");
        Tweet tweet = run((scope, k) -> tweetUseCase.statusesShow(2004L, k));
        assertEquals(2004L, (long) tweet.getId());
        assertEquals(2, tweet.getExtended_entities().getMedia().size());
    }

    @Test
    public void listsComeInTheSavedOrderUnsavedLast() throws Exception {
        signInAsSeedUser("seedAccessTokenSecret");
        // The saved order maps list ids to positions and is kept in AppCleaner's preferences: 3003
        // goes first, 3001 second, and 3002, absent from the map, last.
        storage.prefs.AppCleaner.getPreferences(context).edit().putString("lists_sort_ids", "{\"3003\":0,\"3001\":1}").commit();
        ListsListItem[] lists = run((scope, k) -> tweetUseCase.listsList(false, k));
        List<Long> order = new ArrayList<>();
        for (ListsListItem item : lists) order.add(item.getId());
        assertEquals(Arrays.asList(3003L, 3001L, 3002L), order);
    }

    @Test
    public void likeAndUnlikeArePostedSigned() throws Exception {
        signInAsSeedUser("seedAccessTokenSecret");
        Tweet liked = run((scope, k) -> tweetUseCase.favoritesCreate(2009L, k));
        assertTrue(liked.getFavorited());
        Tweet[] likes = run((scope, k) -> tweetUseCase.favoritesList(false, null, k));
        // After the like, 2009 appears first in the likes list, ahead of the seeded likes 2004 and
        // 2002.
        assertEquals(List.of(2009L, 2004L, 2002L), ids(likes));
        Tweet unliked = run((scope, k) -> tweetUseCase.favoritesDestroy(2009L, k));
        assertFalse(unliked.getFavorited());
    }

    @Test
    public void wrongTokenSecretIsRefused() throws Exception {
        // The token is right but the secret is not, so the signature the server computes differs.
        signInAsSeedUser("notTheSecret");
        try {
            // The call must throw a retrofit HttpException, and any returned value fails the test.
            run((scope, k) -> tweetUseCase.statusesHomeTimeline(false, null, k));
            fail("a request signed with the wrong secret was answered");
        } catch (HttpException e) {
            assertEquals(401, e.code());
            // The 401's error body carries code 32 for this refusal, read here with a separate
            // Moshi.
            ErrorMessages body = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build()
                    .adapter(ErrorMessages.class).fromJson(e.response().errorBody().string());
            assertEquals(32, (int) body.getErrors().get(0).getCode());
        }
    }
}
