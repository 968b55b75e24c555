/*
 * Runs the app's TweetUseCase and MediaStoreUseCase under Robolectric against a local ApiServer,
 * with FakeMediaProvider answering MediaStore calls. setUp starts the server and puts its URL in
 * the NetworkUtil base-URL property before it assembles the Retrofit and Moshi graph by hand. It
 * then wires one statuses repository into both use cases. Each test fetches a seeded tweet, calls
 * the suspend use-case methods through run, and compares saved or chosen media with the bytes the
 * server serves. tearDown stops the server and clears the property, so no later test picks up a
 * dead URL.
 */
package app.service.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.preference.PreferenceManager;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.List;

import app.datasource.ignoredmedia.IgnoredMediaRepositoryApi29;
import app.datasource.ignoredmedia.MediaStoreRepository;
import app.datasource.ignoredmedia.TwitterFavoritesRepository;
import app.datasource.ignoredmedia.TwitterListsRepository;
import app.datasource.ignoredmedia.TwitterStatusesRepository;
import app.di.data.api.TwitterFavoritesApi;
import app.di.data.api.TwitterListsApi;
import app.di.data.api.TwitterStatusesApi;
import app.di.module.DatabaseModule;
import app.di.module.NetworkModule;
import app.domain.usecase.MediaStoreUseCase;
import app.domain.usecase.TweetUseCase;
import app.json.DateJsonAdapter;
import app.media.adapter.BitrateComparator;
import app.system.network.NetworkUtil;
import g.a.a.a.v0.m.k1.ModuleProviders;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import me.solririx.tweetfabmedias.datasource.model.DownloadMedia;
import me.solririx.tweetfabmedias.datasource.model.DownloadState;
import me.solririx.tweetfabmedias.datasource.model.api.Media;
import me.solririx.tweetfabmedias.datasource.model.api.Tweet;
import me.solririx.tweetfabmedias.datasource.model.api.Variant;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.FakeMediaProvider;
import retrofit2.Retrofit;
import twitter.stub.ApiServer;

/** The download service's save step (MediaStoreUseCase on API 29+) against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaSaveTest {
    /**
     * The Robolectric application, used for preferences, the content resolver and every repository
     * built below.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private TweetUseCase tweetUseCase;
    private MediaStoreUseCase mediaStoreUseCase;

    @Before
    public void setUp() throws Exception {
        // Port 0 leaves the choice of port to the server, so its address is only ever read back
        // through baseUrl().
        server = ApiServer.start(0);
        System.setProperty(NetworkUtil.API_BASE_URL_PROPERTY, server.baseUrl());
        // Stores the oauth_token and oauth_token_secret preferences before any client is built;
        // commit writes them synchronously, so they are in place for the next lines.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("oauth_token", "1001-seedAccessToken")
                .putString("oauth_token_secret", "seedAccessTokenSecret").commit();
        // Routes every MediaStore insert, query and stream through FakeMediaProvider, so saved
        // files can be read back through the content resolver.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Moshi needs the Kotlin reflection factory for the Kotlin model classes, and a separate
        // adapter for Date fields.
        Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).add(Date.class, new DateJsonAdapter()).build();
        Retrofit retrofit = ModuleProviders.provideRetrofit(new NetworkModule(), ModuleProviders.provideOkHttpClient(new NetworkModule(), context), moshi);
        // This single statuses repository is passed to both use cases, so both read tweets from
        // the same server.
        TwitterStatusesRepository statuses = new TwitterStatusesRepository(retrofit.create(TwitterStatusesApi.class));
        tweetUseCase = new TweetUseCase(context, statuses,
                new TwitterListsRepository(retrofit.create(TwitterListsApi.class)),
                new TwitterFavoritesRepository(retrofit.create(TwitterFavoritesApi.class)));
        // Ignored media are kept in the app database built by DatabaseModule, in the API 29 form
        // of the repository.
        mediaStoreUseCase = new MediaStoreUseCase(context, new MediaStoreRepository(context), statuses,
                new IgnoredMediaRepositoryApi29(ModuleProviders.provideAppDatabase(new DatabaseModule(), context)));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkUtil.API_BASE_URL_PROPERTY);
    }

    /**
     * Blocks the test thread on runBlocking with an empty context until the suspend call finishes.
     * The lambda receives the scope s and the continuation k, and must pass k on as the Kotlin
     * continuation argument; its return value is the call's result.
     */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    /**
     * Fetches the served bytes straight from the URL, so the comparison does not depend on how the
     * app downloaded them.
     */
    private byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void savedPhotoHoldsTheServedBytesAndIsThenSkipped() throws Exception {
        // Tweet 2001 in the server's seed carries one photo as its first extended-entities media.
        Tweet tweet = run((s, k) -> tweetUseCase.statusesShow(2001L, k));
        Media photo = tweet.getExtended_entities().getMedia().get(0);
        // Before anything is saved the photo reports Available; the same query after the save must
        // report Downloaded.
        assertEquals(DownloadState.Available, run((s, k) -> mediaStoreUseCase.getDownloadState(tweet, photo, k)));

        DownloadMedia media = new DownloadMedia(tweet, photo);
        // resolveMediaUri stores the media and returns the content Uri of the new MediaStore
        // entry, or null if nothing was saved.
        Uri uri = run((s, k) -> mediaStoreUseCase.resolveMediaUri(media, k));
        assertNotNull(uri);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The saved entry must hold exactly the bytes the server returns for the photo's HTTPS
            // URL.
            assertArrayEquals(served(photo.getMedia_url_https()), in.readAllBytes());
        }
        // a media already saved is not downloaded again
        assertEquals(DownloadState.Downloaded, run((s, k) -> mediaStoreUseCase.getDownloadState(tweet, photo, k)));
    }

    @Test
    public void videoIsSavedFromItsHighestBitrateVariant() throws Exception {
        // Tweet 2002's first media is a video with several bitrate variants.
        Tweet tweet = run((s, k) -> tweetUseCase.statusesShow(2002L, k));
        Media video = tweet.getExtended_entities().getMedia().get(0);
        DownloadMedia media = new DownloadMedia(tweet, video);
        // The download URL is the chosen variant's URL under the server's base URL, and the file
        // name is its last path segment.
        assertEquals(server.baseUrl() + "media/4002.mp4", media.getMediaUrl());
        assertEquals("4002.mp4", media.getFilename());
        // the details pager plays the same variant first
        List<Variant> byBitrate = CollectionsKt.sortedWith(video.getVideo_info().getVariants(), new BitrateComparator());
        assertEquals(media.getMediaUrl(), byBitrate.get(0).getUrl());
    }
}
