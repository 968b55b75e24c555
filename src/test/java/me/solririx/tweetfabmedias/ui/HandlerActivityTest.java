/*
 * Hands share and view intents to HandlerActivity and checks which screen it starts next. A status
 * link in shared or viewed text opens MediaDetailsActivity with the tweet. A user link opens
 * UserMediaListActivity with the user. Other text falls back to MainActivity. open reads the
 * result from the application's shadow, where started activities are recorded.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.solririx.tweetfabmedias.datasource.model.api.Tweet;
import me.solririx.tweetfabmedias.datasource.model.api.User;
import me.solririx.tweetfabmedias.ui.activity.HandlerActivity;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;

@RunWith(RobolectricTestRunner.class)
public class HandlerActivityTest extends ScreenTestSupport {

    /** Hands the intent to HandlerActivity as another app would and returns what it opens. */
    private static Intent open(Intent intent) {
        Application app = (Application) context();
        // setClass makes the intent explicit, so it reaches HandlerActivity whatever its action
        // and type.
        Robolectric.buildActivity(HandlerActivity.class, intent.setClass(app, HandlerActivity.class)).setup();
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor("the next screen", () -> {
            // Polled because the next screen may start later than setup returns;
            // getNextStartedActivity consumes what it returns.
            next.set(shadowOf(app).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    private static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static void assertOpensTweet(long id, Intent next) {
        assertEquals(MediaDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The tweet extra is a Tweet parcelable, so its id shows which status was read from the
        // link.
        assertEquals(Long.valueOf(id), ((Tweet) next.getParcelableExtra("tweet")).getId());
    }

    @Test
    public void aSharedStatusLinkOpensTheTweet() {
        // The link is surrounded by other words, so it has to be found inside the shared text.
        assertOpensTweet(2004L, open(share("look https://twitter.com/photo_cat/status/2004 nice")));
    }

    @Test
    public void aViewedStatusLinkOpensTheTweet() {
        assertOpensTweet(2001L, open(view("https://twitter.com/photo_cat/status/2001")));
    }

    @Test
    public void aViewedUserLinkOpensTheUsersMedia() {
        Intent next = open(view("https://mobile.twitter.com/video_dog"));
        assertEquals(UserMediaListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video_dog", ((User) next.getParcelableExtra("user")).getScreen_name());
    }

    @Test
    public void otherTextOpensTheMainScreen() {
        Intent next = open(share("hello"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
