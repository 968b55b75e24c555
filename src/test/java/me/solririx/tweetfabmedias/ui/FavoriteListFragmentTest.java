/*
 * Opens the likes tab through MainActivity's bottom navigation on a 320 by 240 dp screen, where
 * only the first rows fit. likes() waits until the NavHostFragment shows FavoriteListFragment and
 * its adapter's last item is the NoNextItem end marker. One test long-presses the first media cell
 * and expects a single-download service start for tweet 2004, media 4004. It then triggers the
 * view model's refresh listener and waits for fresh rows. The other test checks the row count and
 * first tweet, then uses the scroll-to-bottom menu item to bring the third row on screen.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.media.adapter.BindingViewHolder;
import app.media.adapter.FavoriteMediaAdapter;
import app.ui.binding.MediaEntryBinding;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;
import me.solririx.tweetfabmedias.ui.fragment.FavoriteListFragment;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FavoriteListViewModel;

/** The likes tab as the bottom navigation opens it, on a short screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h240dp")
public class FavoriteListFragmentTest extends ScreenTestSupport {

    /**
     * Kept so the refresh test can reach the activity-scoped view model after likes() returns.
     */
    private MainActivity main;

    /** The likes tab once it has loaded to its end. */
    private FavoriteListFragment likes() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the bottom navigation item is what navigates to the likes destination.
        main.binding.bottomNavigationView.setSelectedItemId(R.id.favorite_list);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        waitFor("the likes tab", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FavoriteListFragment);
        FavoriteListFragment likes = (FavoriteListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        FavoriteMediaAdapter adapter = FavoriteListFragment.getAdapter(likes);
        // The list has loaded to its end once its last item is the NoNextItem marker, so no page
        // is still pending.
        waitFor("the liked tweets", () -> adapter.getItemCount() > 0
                && adapter.items.get(adapter.getItemCount() - 1) == FavoriteMediaAdapter.NoNextItem.INSTANCE);
        return likes;
    }

    @Test
    public void aLongPressDownloadsTheMediaAndRefreshReloads() {
        Application app = (Application) context();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Written before likes() builds the activity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_list_image_cell_card", true).commit();
        FavoriteListFragment likes = likes();
        FavoriteMediaAdapter adapter = FavoriteListFragment.getAdapter(likes);
        RecyclerView list = likes.getBinding().recyclerView;
        waitFor("the first row laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        // Each row binds a MediaEntryBinding whose own RecyclerView holds that tweet's media
        // cells.
        RecyclerView cells = ((MediaEntryBinding) ((BindingViewHolder<?>) list.findViewHolderForAdapterPosition(0)).binding).recyclerView;
        waitFor("the media cells laid out", () -> cells.findViewHolderForAdapterPosition(0) != null);
        cells.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // peekNextStartedService leaves the intent in place, so the next line can take it with
        // getNextStartedService.
        waitFor("the download", () -> shadowOf(app).peekNextStartedService() != null);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("Action.Single.Download", download.getAction());
        assertEquals(2004L, download.getLongExtra("download_tweet_id", -1));
        assertEquals(4004L, download.getLongExtra("download_media_id", -1));

        // Compared by reference below: the wait ends only once the reload has put a new item
        // object in the first position, even if it shows the same tweet.
        Object first = adapter.items.get(0);
        // Obtained with the activity as owner, so this is the activity-scoped
        // FavoriteListViewModel; its refresh listener starts the reload.
        new ViewModelProvider(main).get(FavoriteListViewModel.class).getRefreshListener().onRefresh();
        waitFor("the reloaded rows", () -> adapter.getItemCount() > 0 && adapter.items.get(0) != first);
        assertEquals(2004L, (long) ((FavoriteMediaAdapter.ShowcaseItem) adapter.items.get(0)).getTweet().getId());
    }

    @Test
    public void theLikesTabListsTheLikedTweetsAndScrollsToTheBottom() {
        FavoriteListFragment likes = likes();
        FavoriteMediaAdapter adapter = FavoriteListFragment.getAdapter(likes);
        // The count includes the trailing NoNextItem marker.
        assertEquals(3, adapter.getItemCount());
        assertEquals(2004L, (long) ((FavoriteMediaAdapter.ShowcaseItem) adapter.items.get(0)).getTweet().getId());

        RecyclerView list = likes.getBinding().recyclerView;
        // On a 240 dp high screen the third row is not laid out before scrolling.
        assertNull(list.findViewHolderForAdapterPosition(2));
        // Returning true means the fragment handled the scroll-to-bottom item.
        assertTrue(likes.onOptionsItemSelected(new RoboMenuItem(R.id.scroll_bottom)));
        waitFor("the last row", () -> list.findViewHolderForAdapterPosition(2) != null);
        assertNotNull(list.findViewHolderForAdapterPosition(2));
    }
}
