/*
 * Exercises MediaDetailsActivity end to end against the ApiServer. open sends a twitter.com status
 * link to HandlerActivity and builds the details activity from the intent HandlerActivity starts.
 * It returns only once the tweet text is bound, so every test starts from a filled screen. The
 * tests then drive pages, links, full screen, the author link, downloads, share, quote and like
 * through the activity and its view model. The helpers started and chosen read back what a menu
 * item launched, because most launches happen only after the view model's work off the main thread
 * finishes.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.text.Layout;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.media.adapter.BindingViewHolder;
import app.ui.binding.ImageViewerBinding;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.Tweet;
import me.solririx.tweetfabmedias.datasource.model.api.User;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.service.MediaDownloadService;
import me.solririx.tweetfabmedias.ui.activity.HandlerActivity;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;
import me.solririx.tweetfabmedias.ui.activity.StatusesUpdateActivity;
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MediaDetailsViewModel;
import twitter.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MediaDetailsActivityTest extends ScreenTestSupport {

    /** Opens the tweet's link as another app would: HandlerActivity fetches it and starts the details. */
    private static MediaDetailsActivity open(String status) {
        // HandlerActivity starts the next screen through the application context's records, so the
        // application shadow is polled for it.
        Application app = (Application) context();
        Robolectric.buildActivity(HandlerActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://twitter.com/" + status)).setClass(app, HandlerActivity.class)).setup();
        AtomicReference<Intent> next = new AtomicReference<>();
        // HandlerActivity starts the details only after fetching the tweet, so the queue is polled
        // until an intent appears.
        waitFor("the details intent", () -> {
            next.set(shadowOf(app).getNextStartedActivity());
            return next.get() != null;
        });
        MediaDetailsActivity activity = Robolectric.buildActivity(MediaDetailsActivity.class, next.get()).setup().get();
        // An empty title means the tweet isn't bound yet; waiting on it keeps later assertions
        // from racing the load.
        waitFor("the tweet's text", () -> MediaDetailsActivity.getBinding(activity).titleText.length() > 0);
        return activity;
    }

    private static MediaDetailsViewModel viewModel(MediaDetailsActivity activity) {
        // ViewModelProvider on the same activity returns the instance the activity already uses,
        // so tests see and change its live state.
        return new ViewModelProvider(activity).get(MediaDetailsViewModel.class);
    }

    /** The activity the menu item started, after the view model's work ends. */
    private static Intent started(MediaDetailsActivity activity, int item) {
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(item)));
        AtomicReference<Intent> next = new AtomicReference<>();
        // Polling is needed because the item's launch waits for the view model's work, which
        // answers off the main thread.
        waitFor("the started activity", () -> {
            next.set(shadowOf(activity).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    private static Intent chosen(Intent chooser) {
        // Share items wrap their real intent in a chooser, and the inner intent travels under
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void showsTheTweetsPhotosAndText() {
        MediaDetailsActivity activity = open("photo_cat/status/2004");
        // One adapter item per photo: tweet 2004 has two.
        assertEquals(2, MediaDetailsActivity.getAdapter(activity).getItemCount());
        assertEquals("Two photos: orange and teal", MediaDetailsActivity.getBinding(activity).titleText.getText().toString().trim());
    }

    @Test
    public void showsTheTweetsVideo() {
        MediaDetailsActivity activity = open("video_dog/status/2002");
        assertEquals(1, MediaDetailsActivity.getAdapter(activity).getItemCount());
        assertEquals("A green clip #video", MediaDetailsActivity.getBinding(activity).titleText.getText().toString().trim());
        // The shared player plays the video's best MP4 variant, with its controls shown.
        ExoPlayer player = MediaDetailsActivity.getAdapter(activity).player;
        // The player's current item must point at the server's media path, so the URI is built
        // from baseUrl.
        assertEquals(Uri.parse(server.baseUrl() + "media/4002.mp4"), player.getCurrentMediaItem().localConfiguration.uri);
        assertEquals(View.VISIBLE, MediaDetailsActivity.getBinding(activity).playerControl.getVisibility());
    }

    @Test
    public void showsTwoPhotosAndAVideoAndATapOnTheTextsLinkOpensIt() throws IOException {
        // The seed plus tweet 2011: two photos and a video, its text with a link. The link opens the text:
        // Robolectric's legacy text layout maps a touch only to the ends of a styled run.
        Path seed = Files.createTempFile("seed", ".json");
        // The seed is copied with tweet 2011 inserted at the head of the tweets array by replacing
        // the array's opening. The restarted server loads the copy.
        Files.writeString(seed, Files.readString(Path.of("stubs/twitter/stub/seed.json")).replace("\"tweets\": [",
                "\"tweets\": [{\"id\": 2011, \"user\": 1002, \"at\": 1704103200, \"text\": \"https://example.com/cats has more cats\","
                        + " \"media\": [{\"id\": 4010, \"type\": \"photo\", \"color\": \"#c0ca33\", \"w\": 640, \"h\": 480},"
                        + " {\"id\": 4011, \"type\": \"photo\", \"color\": \"#5e35b1\", \"w\": 480, \"h\": 640},"
                        + " {\"id\": 4012, \"type\": \"video\", \"color\": \"#f4511e\", \"w\": 1280, \"h\": 720, \"duration_millis\": 2000}]},"));
        // The server is restarted on the same port because the app's base URL was fixed to it when
        // the class started. A new port would be one the app never calls.
        int port = server.port();
        server.stop();
        // Reassigning server means the next signIn and the class's stopServer act on this
        // instance.
        server = ApiServer.start(port, null, ApiServer.DEFAULT_CONSUMER_SECRET, seed);

        MediaDetailsActivity activity = open("photo_cat/status/2011");
        assertEquals(3, MediaDetailsActivity.getAdapter(activity).getItemCount());
        TextView text = MediaDetailsActivity.getBinding(activity).titleText;
        // The link is displayed without its scheme, which is why the text begins with the host.
        assertEquals("example.com/cats has more cats", text.getText().toString().trim());

        // A finger down and up on the link, where the text's layout draws it, goes to the view model's opener.
        assertSame(viewModel(activity).getUrlOpener(), text.getMovementMethod());
        // start and end bound the link in the displayed string, and end is always start plus 16,
        // the link's length.
        int start = text.getText().toString().indexOf("example.com/cats"), end = start + "example.com/cats".length();
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(start);
        // x is midway between the link's start and end positions on its line and y is the middle
        // of that line. Both are shifted by the view's total padding into view coordinates.
        float x = text.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(end)) / 2;
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point and time make a tap that the movement method
            // treats as a click. Each event is recycled after dispatch.
            MotionEvent touch = MotionEvent.obtain(0, 0, action, x, y, 0);
            text.dispatchTouchEvent(touch);
            touch.recycle();
        }
        // Draining the main looper runs any work the tap posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The opened URI carries an http scheme even though the view shows the link without one.
        assertEquals(Uri.parse("http://example.com/cats"), view.getData());
    }

    @Test
    public void aNewListOfPagesIsShown() {
        MediaDetailsActivity activity = open("photo_cat/status/2004");
        RecyclerView pages = MediaDetailsActivity.getBinding(activity).recyclerView;
        AdapterItem second = MediaDetailsActivity.getAdapter(activity).items.get(1);
        // Replacing the media list with only the second item must rebind position 0 to it. The
        // wait compares the bound view model by identity, not equality.
        viewModel(activity).getMediaItems().setValue(Collections.singletonList(second));
        waitFor("the remaining page at the start", () -> {
            RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(0);
            return page != null && ((ImageViewerBinding) ((BindingViewHolder<?>) page).binding).getViewModel() == second;
        });
    }

    @Test
    public void aTapOnThePhotoTogglesTheImmersiveFullScreen() {
        MediaDetailsActivity activity = open("photo_cat/status/2004");
        View page = MediaDetailsActivity.getBinding(activity).recyclerView.findViewHolderForAdapterPosition(0).itemView;
        View decor = activity.getWindow().getDecorView();
        ((ViewGroup) page).getChildAt(0).performClick();
        waitFor("the full screen", () -> decor.getSystemUiVisibility() == MediaDetailsActivity.FULL_SCREEN_FLAGS);
        ((ViewGroup) page).getChildAt(0).performClick();
        waitFor("the bars", () -> decor.getSystemUiVisibility() == 0);
    }

    @Test
    public void aTapOnTheAuthorOpensTheUsersMedia() {
        MediaDetailsActivity activity = open("photo_cat/status/2004");
        Toolbar toolbar = MediaDetailsActivity.getBinding(activity).toolBar;
        // The author block is whichever toolbar child is a ConstraintLayout, and every such child
        // is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ConstraintLayout) toolbar.getChildAt(i).performClick();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserMediaListActivity.class.getName(), next.getComponent().getClassName());
        // The user opened is the tweet's author, passed as a Parcelable under the user key.
        assertEquals("photo_cat", ((User) next.getParcelableExtra("user")).getScreen_name());
    }

    @Test
    public void downloadStartsTheServiceForEachMediaOfTheTweet() {
        Application app = (Application) context();
        // The permission is granted before opening so the download goes ahead. The next test
        // leaves it out to reach the request path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaDetailsActivity activity = open("photo_cat/status/2004");

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.do_download)));
        List<Long> media = new ArrayList<>();
        // Each service start is taken off the queue as it appears, so the list fills in start
        // order. The wait ends at two, one per photo of tweet 2004.
        waitFor("the downloads", () -> {
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                assertEquals(MediaDownloadService.class.getName(), service.getComponent().getClassName());
                // A missing extra yields -1, which then fails the id comparison below.
                media.add(service.getLongExtra("download_media_id", -1));
            }
            return media.size() == 2;
        });
        // List equality also checks that the media are started in tweet order.
        assertEquals(List.of(4004L, 4005L), media);
        String queued = context().getString(R.string.message_download_queue_added);
        waitFor("the queued message", () -> queued.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadWithoutTheStoragePermissionAsksForItAndStartsNothing() {
        MediaDetailsActivity activity = open("photo_cat/status/2004");
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.do_download)));
        // Without the grant, the request is recorded on the activity's shadow, and the check below
        // shows no service was started.
        waitFor("the permission request", () -> shadowOf(activity).getLastRequestedPermission() != null);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(shadowOf((Application) context()).getNextStartedService());
    }

    @Test
    public void sharesTheTweetsLinkAndOpensItInTwitter() {
        MediaDetailsActivity activity = open("photo_cat/status/2004");
        Intent send = chosen(started(activity, R.id.do_share_link));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the tweet's status link, built from the author's screen name and the
        // tweet id.
        assertEquals("https://twitter.com/photo_cat/status/2004", send.getStringExtra(Intent.EXTRA_TEXT));

        // Open in Twitter starts its VIEW intent directly, without a chooser.
        Intent view = started(activity, R.id.open_twitter);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://twitter.com/photo_cat/status/2004"), view.getData());
    }

    @Test
    public void quoteOpensTheComposerWithTheTweet() {
        MediaDetailsActivity activity = open("photo_cat/status/2004");
        Intent quote = started(activity, R.id.do_quote_tweet);
        assertEquals(StatusesUpdateActivity.class.getName(), quote.getComponent().getClassName());
        // The composer receives the whole tweet as a Parcelable under the tweet key.
        assertEquals(Long.valueOf(2004L), ((Tweet) quote.getParcelableExtra("tweet")).getId());
    }

    /** The like icon the activity's menu shows now. */
    private static int favoriteIcon(MediaDetailsActivity activity) {
        // Idling 100 ms of main-looper time runs delayed work posted before the menu is read, so
        // the icon reflects the latest state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MenuItem item = MediaDetailsActivity.getBinding(activity).toolBar.getMenu().findItem(R.id.do_favorite);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, which is
        // compared with the on and off drawables.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void favoriteUnlikesAndLikesOnTheServer() {
        // The phone is online, so the API reads skip the offline cache.
        ConnectivityManager cm = context().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The signed-in user likes tweet 2004 in the seed.
        MediaDetailsActivity activity = open("photo_cat/status/2004");
        // The favorited state starts as TRUE, and the menu shows the on icon to match.
        assertEquals(Boolean.TRUE, viewModel(activity).getFavoritedState().getValue());
        assertEquals(R.drawable.ic_favorite_on_white, favoriteIcon(activity));

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.do_favorite)));
        // Selecting favorite while liked sends an unlike, and the state becomes FALSE only once
        // the request completes.
        waitFor("the unlike", () -> Boolean.FALSE.equals(viewModel(activity).getFavoritedState().getValue()));
        assertEquals(R.drawable.ic_favorite_off_white, favoriteIcon(activity));
        // A later read of the tweet sees the change.
        assertEquals(Boolean.FALSE, viewModel(open("photo_cat/status/2004")).getFavoritedState().getValue());

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.do_favorite)));
        waitFor("the like", () -> Boolean.TRUE.equals(viewModel(activity).getFavoritedState().getValue()));
        assertEquals(R.drawable.ic_favorite_on_white, favoriteIcon(activity));
        // The second open reads the tweet from the server again, so TRUE there shows the like
        // reached the server, not just the screen.
        assertEquals(Boolean.TRUE, viewModel(open("photo_cat/status/2004")).getFavoritedState().getValue());
    }

    @Test
    public void shareMediaSharesTheDownloadedPhotoThroughTheFileProvider() throws Exception {
        MediaDetailsActivity activity = open("photo_cat/status/2004");
        // Sharing media goes through a chooser whose inner SEND intent carries the photo as
        // EXTRA_STREAM.
        Intent send = chosen(started(activity, R.id.do_share_media));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme means the file is served by a provider rather than passed as a file
        // path.
        assertEquals("content", stream.getScheme());
        byte[] shared;
        try (InputStream in = context().getContentResolver().openInputStream(stream)) {
            shared = in.readAllBytes();
        }
        byte[] served;
        // The same media is fetched straight from the server; equal bytes show the shared file is
        // the downloaded photo, unchanged.
        try (InputStream in = new URL(server.baseUrl() + "media/4004.png").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, shared);
    }
}
