/*
 * Runs MediaDownloadService end to end under Robolectric against a local ApiServer, starting it
 * with the same intents the app uses. The server is started once per class and its URL put in the
 * base-URL property before the app builds its network graph. Each test then restarts the server on
 * that same port, seeds OAuth tokens, installs FakeMediaProvider, grants storage and reports a
 * validated Wi-Fi network. Results arrive on a DownloadResultReceiver that queues each (code,
 * bundle) pair for await. saved reads entries back from MediaStore and served fetches the original
 * bytes, and the two are compared. The codes checked are 2 first, 256 for a finished single save,
 * 512 for a skipped one, 32 for a bulk summary and 1024 for failure.
 */
package me.solririx.tweetfabmedias.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.ImageDecoder;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.service.download.DownloadResultReceiver;
import app.system.network.NetworkUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import twitter.stub.ApiServer;

/** Downloads through MediaDownloadService, started as the app starts it, against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaDownloadServiceTest.FdImageDecoder.class)
public class MediaDownloadServiceTest {
    /** Robolectric's legacy ImageDecoder shadow lacks SDK 35's file-descriptor source: it reads the descriptor as a stream. */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FdImageDecoder extends ShadowImageDecoder {
        /**
         * Applies from SDK 31 on and wraps the descriptor in a FileInputStream, then hands it to
         * the shadow's stream-based nCreate with a 16 * 1024 = 16384-byte buffer.
         */
        @Implementation(minSdk = 31)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A blocking queue, because the receiver below runs on whichever thread the service sends
     * from, while await polls on the test thread.
     */
    private final LinkedBlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
    /**
     * A null handler makes ResultReceiver deliver on the sending thread. Each result is recorded
     * before the default handling runs. The media-ready and queued callbacks do nothing here.
     */
    private final DownloadResultReceiver receiver = new DownloadResultReceiver(null) {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            results.add(new Object[] {resultCode, resultData});
            super.onReceiveResult(resultCode, resultData);
        }

        @Override
        public void onMediaReady(long tweetId, long mediaId) {}

        @Override
        public void onQueued() {}
    };
    /**
     * Static so the class-level setup and teardown can reach it; setUp and reseed replace it with
     * a new instance on the same port.
     */
    private static ApiServer server;

    /** Started before the app builds its network graph, so the API base setting points at it. */
    @org.junit.BeforeClass
    public static void startServer() throws Exception {
        // The port picked here is reused for the whole class, because the property set next keeps
        // pointing at it.
        server = ApiServer.start(0);
        System.setProperty(NetworkUtil.API_BASE_URL_PROPERTY, server.baseUrl());
    }

    @org.junit.AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(NetworkUtil.API_BASE_URL_PROPERTY);
    }

    /**
     * Also resets the device state each test relies on: preferences, MediaStore provider,
     * permission and network.
     */
    @Before
    public void setUp() throws Exception {
        // a fresh store for every test, on the port the setting points at
        int port = server.port();
        server.stop();
        server = ApiServer.start(port);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the tokens are in place before the service is started.
        prefs.edit().putString("oauth_token", "1001-seedAccessToken")
                .putString("oauth_token_secret", "seedAccessTokenSecret").commit();
        // the phone's parts: MediaStore, storage permission, a validated network
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Marks the active network as having internet, validated and Wi-Fi, so network checks see
        // a usable connection.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Builds the service with the intent and calls create and then onStartCommand with flags 0 and
     * start id 1. The service is never destroyed here; its work and results continue on their own.
     */
    private void start(Intent intent) {
        ServiceController<MediaDownloadService> controller = Robolectric.buildService(MediaDownloadService.class, intent);
        controller.create().startCommand(0, 1);
    }

    /** Waits for the result code, returning its bundle; codes before it are kept in seen. */
    private Bundle await(int code, List<Integer> seen) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            Object[] r = results.poll(200, TimeUnit.MILLISECONDS);
            if (r == null) continue;
            seen.add((Integer) r[0]);
            if ((Integer) r[0] == code) return (Bundle) r[1];
        }
        throw new AssertionError("no result " + code + ", got " + seen);
    }

    /**
     * Checks every posted notification for an exact EXTRA_TITLE match every 100 ms, for up to 10
     * s.
     */
    private Notification awaitNotification(String title) throws InterruptedException {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no notification " + title);
    }

    /**
     * Finds the row whose RELATIVE_PATH and DISPLAY_NAME both match, builds its item Uri from the
     * first row's _ID, and returns the stored bytes. The relative path must carry its trailing
     * slash, as the callers give it.
     */
    private byte[] saved(Uri collection, String relativePath, String name) throws Exception {
        try (Cursor c = app.getContentResolver().query(collection, new String[] {MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.RELATIVE_PATH + " = ? AND " + MediaStore.MediaColumns.DISPLAY_NAME + " = ?",
                new String[] {relativePath, name}, null)) {
            assertNotNull(c);
            assertTrue(relativePath + name + " not in MediaStore", c.moveToFirst());
            Uri uri = Uri.withAppendedPath(collection, String.valueOf(c.getLong(0)));
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                return in.readAllBytes();
            }
        }
    }

    private byte[] served(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }



    @Test
    public void singleMediaIsSavedAndReported() throws Exception {
        start(MediaDownloadService.Companion.createSingleDownloadIntent(app, receiver, 2001L, 4001L));
        List<Integer> seen = new ArrayList<>();
        // 256 marks the finished save; the bundle carries the media id that was saved.
        Bundle done = await(256, seen);
        // The first result the service sends for a single download is code 2.
        assertEquals(2, (int) seen.get(0));
        assertEquals(4001L, done.getLong("media_id"));
        // A photo lands in the Images collection under Pictures/TweetFabMedias/ plus the folder
        // photo_cat/, named after the media file.
        assertArrayEquals(served("media/4001.jpg"),
                saved(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/TweetFabMedias/photo_cat/", "4001.jpg"));
        awaitNotification("Download completed");
    }

    @Test
    public void mediaAlreadySavedIsSkipped() throws Exception {
        start(MediaDownloadService.Companion.createSingleDownloadIntent(app, receiver, 2001L, 4001L));
        await(256, new ArrayList<>());
        // The same tweet and media a second time end in 512 rather than 256, because the first run
        // already saved them.
        start(MediaDownloadService.Companion.createSingleDownloadIntent(app, receiver, 2001L, 4001L));
        await(512, new ArrayList<>());
    }

    @Test
    public void wholeTweetIsSavedWithSummary() throws Exception {
        start(MediaDownloadService.Companion.createBulkTweetDownloadIntent(app, receiver, 2004L));
        // 32 is the bulk summary; its total, success and failed counts cover every media of tweet
        // 2004.
        Bundle summary = await(32, new ArrayList<>());
        assertEquals(2, summary.getInt("total"));
        assertEquals(2, summary.getInt("success"));
        assertEquals(0, summary.getInt("failed"));
        assertArrayEquals(served("media/4004.png"),
                saved(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/TweetFabMedias/photo_cat/", "4004.png"));
        assertArrayEquals(served("media/4005.jpg"),
                saved(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/TweetFabMedias/photo_cat/", "4005.jpg"));
    }


    @Test
    public void userMediaAreSavedWithTheBestVideoVariant() throws Exception {
        // The user download is started with a hand-built intent: the action string plus the
        // result_receiver and download_user_id extras.
        Intent intent = new Intent(app, MediaDownloadService.class).setAction("Action.Bulk.User.Download")
                .putExtra("result_receiver", receiver).putExtra("download_user_id", 1003L);
        start(intent);
        Bundle summary = await(32, new ArrayList<>());
        // the user timeline leaves out replies: the photo of reply 2008 is not counted
        assertEquals(1, summary.getInt("total"));
        assertEquals(1, summary.getInt("success"));
        // the video's 2176 kb/s variant, not the 256 kb/s one
        assertArrayEquals(served("media/4002.mp4"),
                saved(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/TweetFabMedias/video_dog/", "4002.mp4"));
    }

    /** Restarts the stand-in on the same port with the seed changed. */
    private void reseed(String from, String to) throws Exception {
        // Copies the seed to a temporary file with a literal text replacement, then restarts the
        // server on the same port from that copy. If the from text does not occur, the seed is
        // copied unchanged. The seed path is resolved against the working directory.
        Path seed = Files.createTempFile("seed", ".json");
        Files.writeString(seed, Files.readString(Path.of("stubs/twitter/stub/seed.json")).replace(from, to));
        int port = server.port();
        server.stop();
        server = ApiServer.start(port, null, ApiServer.DEFAULT_CONSUMER_SECRET, seed);
    }

    @Test
    public void aUsersMediaOfAnUnknownTypeIsPassedOver() throws Exception {
        // video_dog's only media comes as a type the app has no URL for
        reseed("\"id\": 4002, \"type\": \"video\"", "\"id\": 4002, \"type\": \"hologram\"");
        start(new Intent(app, MediaDownloadService.class).setAction("Action.Bulk.User.Download")
                .putExtra("result_receiver", receiver).putExtra("download_user_id", 1003L));
        Bundle summary = await(32, new ArrayList<>());
        // The unknown media type yields no successful save.
        assertEquals(0, summary.getInt("success"));
    }

    @Test
    public void mediaTheServerDoesNotServeCountsAsFailedAndLeavesNoEntry() throws Exception {
        // the stand-in serves no .gif: tweet 2004's first photo answers 404
        reseed("\"format\": \"png\"", "\"format\": \"gif\"");
        start(MediaDownloadService.Companion.createBulkTweetDownloadIntent(app, receiver, 2004L));
        Bundle summary = await(32, new ArrayList<>());
        // The other photo of tweet 2004 is still saved: one success and one failure.
        assertEquals(1, summary.getInt("success"));
        assertEquals(1, summary.getInt("failed"));
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DISPLAY_NAME + " = ?", new String[] {"4004.gif"}, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void unreachableServerEndsInFailureWithRetry() throws Exception {
        // Stopping the server before the start leaves nothing listening on the port, so the
        // download cannot connect.
        server.stop();
        start(MediaDownloadService.Companion.createSingleDownloadIntent(app, receiver, 2001L, 4001L));
        await(1024, new ArrayList<>());
        Notification failed = awaitNotification("Download failed");
        // The failure notification's first action is titled "Retry".
        assertEquals("Retry", failed.actions[0].title.toString());
    }
}
