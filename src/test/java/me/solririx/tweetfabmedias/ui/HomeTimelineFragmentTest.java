/*
 * Builds MainActivity against the API server and works the home timeline's rows. row sets the cell
 * style preference, waits for the timeline, scrolls to a tweet's row and returns that row's
 * binding, keeping the activity and fragment in main and home. The tests then click views in that
 * binding and check the activity, service or server state that follows. A few swap the server for
 * a failing one or change sign-in data before the activity is built. PostingResultReceiver is a
 * Robolectric shadow that lets ResultReceiver.send run its framework code.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import app.media.adapter.FavoriteMediaAdapter;
import app.media.adapter.TweetMediaAdapter;
import app.ui.binding.FrameRecyclerBinding;
import app.ui.binding.HowToBinding;
import app.ui.binding.DownloadItemBindingImpl;
import app.ui.binding.MediaEntryBinding;
import app.media.adapter.BindingViewHolder;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.service.MediaDownloadService;
import me.solririx.tweetfabmedias.service.MediaDownloadServiceTest;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;
import me.solririx.tweetfabmedias.ui.fragment.HomeTimelineFragment;
import twitter.stub.ApiServer;

/** The home timeline's rows as the main screen shows them (card cells), and what their taps start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTimelineFragmentTest extends ScreenTestSupport {
    /** Robolectric's ResultReceiver shadow calls back on the sender's thread: this one runs the real send (posted to the receiver's Handler). */
    @Implements(ResultReceiver.class)
    public static class PostingResultReceiver {
        /**
         * The ResultReceiver instance this shadow handles, filled in by Robolectric.
         */
        @RealObject private ResultReceiver real;

        @Implementation
        protected void send(int resultCode, Bundle resultData) {
            // The Direct reflector call invokes ResultReceiver's own send instead of this shadow
            // again, so the framework's posting to the receiver's Handler applies.
            reflector(Send.class, real).send(resultCode, resultData);
        }

        @ForType(ResultReceiver.class)
        interface Send {
            @Direct
            void send(int resultCode, Bundle resultData);
        }
    }

    /**
     * Position in adapter.items of the tweet's ShowcaseItem, skipping header and end rows; throws
     * AssertionError if the tweet isn't loaded.
     */
    private static int rowOf(FavoriteMediaAdapter adapter, long tweetId) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object row = adapter.items.get(i);
            if (row instanceof FavoriteMediaAdapter.ShowcaseItem
                    && ((FavoriteMediaAdapter.ShowcaseItem) row).getTweet().getId() == tweetId) return i;
        }
        throw new AssertionError("no row for " + tweetId);
    }

    /**
     * main and home are set by row and read by the tests after it.
     */
    private MainActivity main;
    private HomeTimelineFragment home;

    /** The main screen with card cells, and the card of the tweet once the timeline shows it. */
    private MediaEntryBinding card(long tweetId) {
        return (MediaEntryBinding) row(tweetId, true);
    }

    private ViewDataBinding row(long tweetId, boolean cards) {
        // Written with commit before the activity is built, so the fragment reads the chosen style
        // when it makes its rows: true gives MediaEntryBinding cards, false gives
        // FrameRecyclerBinding.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("key_list_image_cell_card", cards).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        home = (HomeTimelineFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // More than one row, since the first row can be the showcase header rather than a tweet.
        waitFor("the timeline", () -> home.adapter.getItemCount() > 1);
        RecyclerView list = home.binding.recyclerView;
        int row = rowOf(home.adapter, tweetId);
        // The row must be scrolled into view before it has a view holder to return.
        list.scrollToPosition(row);
        waitFor("the row laid out", () -> list.findViewHolderForAdapterPosition(row) != null);
        return ((BindingViewHolder<?>) list.findViewHolderForAdapterPosition(row)).binding;
    }

    @Test
    public void aCardOpensTheMediaTheAuthorAndDownloadsTheTweet() {
        Application app = (Application) context();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaEntryBinding card = card(2004L);
        TweetMediaAdapter media = (TweetMediaAdapter) card.recyclerView.getAdapter();
        // 2004 carries two media items, so position 1 below is its second.
        assertEquals(2, media.getItemCount());
        // The nested list is measured 600 wide with unbounded height and laid out by hand so its
        // cells get view holders; otherwise findViewHolderForAdapterPosition would find none.
        card.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.recyclerView.layout(0, 0, 600, card.recyclerView.getMeasuredHeight());
        card.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // peek leaves the intent in place so the next line can take it.
        waitFor("the details", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaDetailsActivity.class.getName(), details.getComponent().getClassName());

        card.container.performClick();
        waitFor("the author", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(UserMediaListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Storage permission was granted above. The service intent is read right after the click
        // with no wait, and the default of -1 would show a missing tweet id.
        card.downloadButton.performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(MediaDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(2004L, download.getLongExtra("download_tweet_id", -1));
    }

    private static DownloadItemBindingImpl cell(MediaEntryBinding card) {
        // Looked up again on every call, because the media may be bound to a new holder after a
        // change.
        return (DownloadItemBindingImpl) ((BindingViewHolder<?>) card.recyclerView.findViewHolderForAdapterPosition(0)).binding;
    }

    @Test
    @Config(shadows = MediaDownloadServiceTest.FdImageDecoder.class)
    public void aSingleDownloadTurnsTheMediaBadgeToDownloaded() throws Exception {
        // the phone's parts the service needs: MediaStore, storage permission, a validated network
        Application app = (Application) context();
        // Registers FakeMediaProvider under the MediaStore authority so the service has a provider
        // to write the media to.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // the package requests the storage permission that every download asks for, on every SDK
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Checks the manifest itself, since granting alone would pass even if the package never
        // requested the permission.
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Marks the active network as having validated internet access for the service.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        MediaEntryBinding card = card(2001L);
        card.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.recyclerView.layout(0, 0, 600, card.recyclerView.getMeasuredHeight());
        // Not yet downloaded, so the badge starts hidden.
        assertEquals(View.GONE, cell(card).downloadedBadge.getVisibility());

        cell(card).frameLayout.performLongClick();
        waitFor("the download", () -> shadowOf(app).peekNextStartedService() != null);
        // The captured intent is delivered to a service built here; startCommand's 0 is the flags
        // and 1 the start id.
        Robolectric.buildService(MediaDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // the changed media is bound again (a new holder) and shows the Downloaded badge
        waitFor("the Downloaded badge", () -> cell(card).downloadedBadge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLikeReachesTheServerAndARefreshReloadsTheRows() {
        MediaEntryBinding card = card(2001L);
        FavoriteMediaAdapter.ShowcaseItem before = (FavoriteMediaAdapter.ShowcaseItem) home.adapter.items.get(rowOf(home.adapter, 2001L));
        assertFalse(before.getFavorited());
        AtomicBoolean liked = new AtomicBoolean();
        // The event marks that the like request got its answer; it is observed before the click.
        home.getViewModel().getListUpdatedEvent().observeForever(unit -> liked.set(true));
        card.likeButton.performClick();
        waitFor("the like", liked::get);
        // Refreshing rebuilds the rows from the server, so the flag checked below comes from the
        // server, not from the row the click changed.
        home.getViewModel().getSwipeRefreshListener().onRefresh();
        // A different row object at 2001's position shows that the reload replaced the items;
        // isRefresh false shows the reload has finished.
        waitFor("the reloaded rows", () -> home.adapter.items.get(rowOf(home.adapter, 2001L)) != before
                && !home.getViewModel().isRefresh().getValue());
        assertTrue(((FavoriteMediaAdapter.ShowcaseItem) home.adapter.items.get(rowOf(home.adapter, 2001L))).getFavorited());
    }

    @Test
    public void aPlainRowSizesItsSinglePhotoAndOpensIt() {
        FrameRecyclerBinding plain = (FrameRecyclerBinding) row(2001L, false);
        assertEquals(1, plain.recyclerView.getAdapter().getItemCount());
        // a single photo gets the column's height for its 640x480 size, not wrap_content
        assertTrue(plain.recyclerView.getLayoutParams().height > 0);
        RecyclerView cells = plain.recyclerView;
        waitFor("the cell laid out", () -> cells.findViewHolderForAdapterPosition(0) != null);
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("the details", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MediaDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShowcaseHeaderStaysAwayOnceDismissed() {
        card(2004L);
        assertEquals(FavoriteMediaAdapter.ShowcaseHeaderItem.INSTANCE, home.adapter.items.get(0));
        RecyclerView list = home.binding.recyclerView;
        list.scrollToPosition(0);
        waitFor("the header laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        ((HowToBinding) ((BindingViewHolder<?>) list.findViewHolderForAdapterPosition(0)).binding).closeImageView.performClick();
        // Checked with no wait: the close click drops the header at once.
        assertTrue(home.adapter.items.get(0) instanceof FavoriteMediaAdapter.ShowcaseItem);

        // A new MainActivity still shows no header, so the dismissal outlives the activity.
        card(2004L);
        assertTrue(home.adapter.items.get(0) instanceof FavoriteMediaAdapter.ShowcaseItem);
    }

    @Test
    public void aRejectedSignInShowsTheUnauthorizedDialog() {
        // A wrong token secret makes the server reject the signed requests, and the home screen
        // reports that with the unauthorized dialog.
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("oauth_token_secret", "wrongSecret").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(context().getString(R.string.title_dialog_timeline_unauthorized_error), title.getText().toString());
    }

    @Test
    public void aGatewayErrorPageShowsTheErrorMessage() throws IOException {
        // a proxy in front of the API answers 502 with its own HTML page
        int port = server.port();
        server.stop();
        // Binds to the port the API server used, so the app's requests land here instead.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every path answers 502 with an HTML body, so the app gets a page that is not API JSON.
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor("the error message", () -> ShadowToast.getLatestToast() != null);
        } finally {
            gateway.stop(0);
            server = ApiServer.start(port);
        }
    }

    @Test
    public void theHomeScreensObserversGoWithItsView() {
        card(2004L);
        // another tab keeps home on the back stack without its view
        main.binding.bottomNavigationView.setSelectedItemId(R.id.favorite_list);
        waitFor("home's view gone", () -> home.getView() == null);
        // a view made again will observe anew: none of the old view's observers stay
        assertFalse(home.getViewModel().getErrorEvent().hasObservers());
        // No observers remain, which shows they were tied to the view's lifecycle, not the
        // fragment's.
        assertFalse(home.getViewModel().getTimelineItems().hasObservers());
    }
}
