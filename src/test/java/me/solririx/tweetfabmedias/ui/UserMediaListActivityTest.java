/*
 * Robolectric test that finds photo_cat in the friend list view model and opens
 * UserMediaListActivity on that user through createIntent. It checks that exactly tweets 2001,
 * 2004 and 2009 show as showcase rows, then selects do_download. The bulk-download service intent
 * that selection starts must carry user id 1002.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.media.adapter.FavoriteMediaAdapter;
import app.media.adapter.FriendAdapter;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.User;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.service.MediaDownloadService;
import me.solririx.tweetfabmedias.ui.activity.DebugActivity;
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FriendListViewModel;

@RunWith(RobolectricTestRunner.class)
public class UserMediaListActivityTest extends ScreenTestSupport {

    /** The friend as the friends tab has it, the way a tap hands it to the user's media list. */
    private static User friend(String screenName) {
        // A separate DebugActivity hosts the friend list view model, so its rows load
        // independently of the activity under test.
        DebugActivity host = Robolectric.buildActivity(DebugActivity.class).setup().get();
        FriendListViewModel viewModel = new ViewModelProvider(host).get(FriendListViewModel.class);
        AtomicReference<List<AdapterItem>> rows = new AtomicReference<>();
        viewModel.getItems().observeForever(rows::set);
        waitFor("the friends", () -> rows.get() != null && !rows.get().isEmpty());
        for (AdapterItem row : rows.get()) {
            // Every row is cast to FriendAdapter.UserData, so any other row type in the list
            // throws ClassCastException here.
            User user = ((FriendAdapter.UserData) row).user;
            if (screenName.equals(user.getScreen_name())) return user;
        }
        // Reaching the end means the loaded list held no row with that screen name.
        throw new AssertionError(screenName + " is not a friend");
    }

    @Test
    public void showsTheUsersMediaTweetsAndStartsTheBulkDownload() {
        Application app = (Application) context();
        // The permission is granted before the activity is built so the download action is not
        // held back waiting for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        User cat = friend("photo_cat");
        UserMediaListActivity activity = Robolectric.buildActivity(UserMediaListActivity.class,
                UserMediaListActivity.Companion.createIntent(context(), cat)).setup().get();

        // The wait ends as soon as any row exists, so the id check below assumes the list arrives
        // in one update.
        waitFor("the user's media", () -> activity.adapter.getItemCount() > 0);
        List<Long> ids = new ArrayList<>();
        for (AdapterItem row : activity.adapter.items) {
            if (row instanceof FavoriteMediaAdapter.ShowcaseItem) {
                ids.add(((FavoriteMediaAdapter.ShowcaseItem) row).getTweet().getId());
            }
        }
        // A null comparator sorts by natural order, so the comparison ignores the adapter's order.
        ids.sort(null);
        assertEquals(Arrays.asList(2001L, 2004L, 2009L), ids);

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.do_download)));
        // getNextStartedService returns the intent passed to startService; if none was started it
        // returns null and the next line fails.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MediaDownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals("Action.Bulk.User.Download", started.getAction());
        // The -1 default makes a missing extra fail on value rather than on a missing key.
        assertEquals(1002L, started.getLongExtra("download_user_id", -1));
    }
}
