/*
 * Robolectric test that takes tweet 2001 from the home timeline and opens StatusesUpdateActivity
 * with it as the "tweet" extra. It then drives the view model's text through empty, too-long and
 * normal values, checking isValid after each. Next it selects the do_tweet item, waits for the
 * activity to finish, and reads user 1001's timeline from the API server. That timeline must
 * contain the posted text and the quoted tweet's link.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.media.adapter.FavoriteMediaAdapter;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.Tweet;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.activity.DebugActivity;
import me.solririx.tweetfabmedias.ui.activity.StatusesUpdateActivity;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.StatusesUpdateViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel;

@RunWith(RobolectricTestRunner.class)
public class StatusesUpdateActivityTest extends ScreenTestSupport {

    @Test
    public void onlyAValidTextCanBePostedAndThePostQuotesTheTweet() throws Exception {
        // DebugActivity serves only as a ViewModelStoreOwner here; setup() takes it through
        // create, start and resume before the provider is asked for the view model.
        DebugActivity host = Robolectric.buildActivity(DebugActivity.class).setup().get();
        HomeTimelineViewModel home = new ViewModelProvider(host).get(HomeTimelineViewModel.class);
        AtomicReference<List<AdapterItem>> rows = new AtomicReference<>();
        // No lifecycle owner is attached, so observeForever is what keeps the observer active. The
        // AtomicReference lets the waitFor lambda read the latest list.
        home.getTimelineItems().observeForever(rows::set);
        waitFor("the home timeline", () -> rows.get() != null && !rows.get().isEmpty());
        Tweet quoted = null;
        // If no ShowcaseItem has id 2001, quoted stays null and the activity gets a null extra;
        // the run then fails at the final link check rather than here.
        for (AdapterItem row : rows.get()) {
            if (row instanceof FavoriteMediaAdapter.ShowcaseItem
                    && ((FavoriteMediaAdapter.ShowcaseItem) row).getTweet().getId() == 2001L) {
                quoted = ((FavoriteMediaAdapter.ShowcaseItem) row).getTweet();
            }
        }

        StatusesUpdateActivity activity = Robolectric.buildActivity(StatusesUpdateActivity.class,
                new Intent(context(), StatusesUpdateActivity.class).putExtra("tweet", quoted)).setup().get();
        StatusesUpdateViewModel viewModel = new ViewModelProvider(activity).get(StatusesUpdateViewModel.class);
        AtomicReference<Boolean> valid = new AtomicReference<>();
        // Each assertion below reads valid right after a setValue, so it relies on isValid
        // delivering its new value synchronously on the main thread.
        viewModel.isValid().observeForever(valid::set);

        // The field starts with the app's hashtag.
        assertTrue(viewModel.getTweetText().getValue().startsWith("#"));
        viewModel.getTweetText().setValue("");
        assertFalse(valid.get());
        // new char[281] is all '\0', and replace turns it into 281 'a' characters, a length that
        // must be refused.
        viewModel.getTweetText().setValue(new String(new char[281]).replace('\0', 'a'));
        assertFalse(valid.get());
        viewModel.getTweetText().setValue("Nice red one #TweetFabMedias");
        assertTrue(valid.get());

        // RoboMenuItem carries only the id; a true return means the activity handled the item.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.do_tweet)));
        // The post completes off the main thread, so the activity finishing is the signal that it
        // is done.
        waitFor("the post", activity::isFinishing);

        // The stand-in now holds the status, quoting the tweet's link.
        OkHttpClient client = host.okHttpClient;
        Request request = new Request.Builder()
                .url(server.baseUrl() + "1.1/statuses/user_timeline.json?user_id=1001&count=200").build();
        // try-with-resources closes the Response and frees its connection. body().string() can be
        // read only once, so it is kept in a local.
        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            assertEquals(200, response.code());
            // Passing body as the message prints the whole timeline when the text is missing.
            assertTrue(body, body.contains("Nice red one #TweetFabMedias"));
            assertTrue(body, body.contains("twitter.com/photo_cat/status/2001"));
        }
    }
}
