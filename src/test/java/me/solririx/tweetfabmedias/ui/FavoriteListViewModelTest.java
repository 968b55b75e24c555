/*
 * Checks the favorites list against the API server. likedIds reads the server's liked tweets
 * through a fresh FavoriteListViewModel. tap likes or unlikes a row through
 * HomeTimelineViewModel's item listener and waits for that view model's list-updated event. Each
 * newViewModel call builds its own DebugActivity, so a view model made after a tap loads anew and
 * shows what the server now holds; this is how the like tests see their effect. Rows are observed
 * with observeForever, so no lifecycle owner is needed to receive them.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.adapter.FavoriteMediaAdapter;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.activity.DebugActivity;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FavoriteListViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListViewModelTest extends ScreenTestSupport {

    /**
     * Each call builds and sets up a new DebugActivity, so the ViewModelProvider scoped to it
     * hands back a new instance that starts its own load, never one shared with an earlier call.
     */
    private static <T extends androidx.lifecycle.ViewModel> T newViewModel(Class<T> type) {
        DebugActivity host = Robolectric.buildActivity(DebugActivity.class).setup().get();
        return new ViewModelProvider(host).get(type);
    }

    /** The liked tweets with media, as the favorites tab lists them once loaded to the end. */
    private static List<Long> likedIds() {
        FavoriteListViewModel viewModel = newViewModel(FavoriteListViewModel.class);
        AtomicReference<List<AdapterItem>> rows = new AtomicReference<>();
        viewModel.getItems().observeForever(rows::set);
        waitFor("the first page", () -> rows.get() != null && !rows.get().isEmpty());
        // One load-more is expected to reach the end here: the wait below looks for the list
        // marked finished with the NoNextItem marker as its last row.
        viewModel.getEndlessScrollListener().onLoadMore();
        waitFor("the end of the list", () -> viewModel.getEndlessScrollListener().finished
                && rows.get().get(rows.get().size() - 1) == FavoriteMediaAdapter.NoNextItem.INSTANCE);
        List<Long> ids = new ArrayList<>();
        // Only ShowcaseItem rows carry a tweet; the end marker and any other row type are skipped.
        for (AdapterItem row : rows.get()) {
            if (row instanceof FavoriteMediaAdapter.ShowcaseItem) {
                ids.add(((FavoriteMediaAdapter.ShowcaseItem) row).getTweet().getId());
            }
        }
        return ids;
    }

    @Test
    public void listsTheLikedTweetsWithMedia() {
        List<Long> ids = likedIds();
        // Sorted in natural order so the check does not depend on the order in which the pages
        // list the tweets.
        ids.sort(null);
        assertEquals(Arrays.asList(2002L, 2004L), ids);
    }

    @Test
    public void theLikeButtonLikesAndUnlikesOnTheServer() {
        HomeTimelineViewModel home = newViewModel(HomeTimelineViewModel.class);
        AtomicReference<List<AdapterItem>> rows = new AtomicReference<>();
        home.getTimelineItems().observeForever(rows::set);
        waitFor("the home timeline", () -> rows.get() != null && !rows.get().isEmpty());
        // 2004 starts liked and 2009 does not, as the final checks assume; row throws if either is
        // missing from the loaded timeline.
        FavoriteMediaAdapter.ShowcaseItem liked = row(rows.get(), 2004L), notLiked = row(rows.get(), 2009L);
        // The like button flips the row's flag, then tells the listener.
        notLiked.setFavorited(true);
        tap(home, notLiked);
        liked.setFavorited(false);
        tap(home, liked);

        // A new favorites view model reloads from the server, so these checks see the state the
        // two taps left there.
        List<Long> ids = likedIds();
        assertTrue(ids.contains(2009L));
        assertTrue(!ids.contains(2004L));
    }

    @Test
    public void aFailedUnlikeTurnsTheRowBackToLiked() {
        FavoriteListViewModel likes = newViewModel(FavoriteListViewModel.class);
        AtomicReference<List<AdapterItem>> rows = new AtomicReference<>();
        likes.getItems().observeForever(rows::set);
        waitFor("the likes", () -> rows.get() != null && !rows.get().isEmpty());
        // The cast assumes the list opens with a tweet row rather than a header.
        FavoriteMediaAdapter.ShowcaseItem item = (FavoriteMediaAdapter.ShowcaseItem) rows.get().get(0);
        AtomicReference<Integer> redrawn = new AtomicReference<>();
        // Observed before the click so the redraw for the failing request can't be missed; the
        // value is the row position to redraw.
        likes.getRowChangedEvent().observeForever(redrawn::set);

        // With the server stopped the unlike request can't succeed, so the listener must set the
        // flag back to true and ask for row 0 to be redrawn.
        server.stop();
        item.setFavorited(false);
        likes.getItemListener().onLikeClick(item, 0, new View(context()));
        waitFor("the failed unlike", () -> redrawn.get() != null);
        assertEquals(0, (int) redrawn.get());
        assertTrue(item.getFavorited());
    }

    @Test
    public void aFirstPageOfOneLikeTakesTheNextPage() {
        // only 2002 stays liked: the first page holds one tweet with media
        HomeTimelineViewModel home = newViewModel(HomeTimelineViewModel.class);
        AtomicReference<List<AdapterItem>> homeRows = new AtomicReference<>();
        home.getTimelineItems().observeForever(homeRows::set);
        waitFor("the home timeline", () -> homeRows.get() != null && !homeRows.get().isEmpty());
        FavoriteMediaAdapter.ShowcaseItem liked = row(homeRows.get(), 2004L);
        // Unliking 2004 first leaves one liked tweet with media, so the favorites view model made
        // next gets a first page of a single row, as the size check shows.
        liked.setFavorited(false);
        tap(home, liked);

        FavoriteListViewModel likes = newViewModel(FavoriteListViewModel.class);
        AtomicReference<List<AdapterItem>> rows = new AtomicReference<>();
        likes.getItems().observeForever(rows::set);
        waitFor("the first page", () -> rows.get() != null && !rows.get().isEmpty());
        assertEquals(1, rows.get().size());

        // 2001, liked since, is older than 2002: the next page brings it
        FavoriteMediaAdapter.ShowcaseItem older = row(homeRows.get(), 2001L);
        older.setFavorited(true);
        tap(home, older);
        // The one-row page did not end the list, so load more asks the server again and finds
        // 2001, liked after the first page was loaded.
        likes.getEndlessScrollListener().onLoadMore();
        waitFor("the next page", () -> rows.get().size() > 1
                && rows.get().get(1) instanceof FavoriteMediaAdapter.ShowcaseItem);
        assertEquals(2001L, (long) ((FavoriteMediaAdapter.ShowcaseItem) rows.get().get(1)).getTweet().getId());
    }

    private static FavoriteMediaAdapter.ShowcaseItem row(List<AdapterItem> rows, long tweetId) {
        for (AdapterItem row : rows) {
            if (row instanceof FavoriteMediaAdapter.ShowcaseItem
                    && ((FavoriteMediaAdapter.ShowcaseItem) row).getTweet().getId() == tweetId) {
                return (FavoriteMediaAdapter.ShowcaseItem) row;
            }
        }
        // Throwing AssertionError fails the test with the missing id rather than returning null.
        throw new AssertionError("no row for " + tweetId);
    }

    /** Taps the like button of the row and waits for the answer (the list is told to redraw). */
    private static void tap(HomeTimelineViewModel home, FavoriteMediaAdapter.ShowcaseItem item) {
        // A new holder per tap, so a later tap on the same view model starts from null and waits
        // for its own answer.
        AtomicReference<Object> updated = new AtomicReference<>();
        Observer<Unit> observer = updated::set;
        home.getListUpdatedEvent().observeForever(observer);
        home.getItemListener().onLikeClick(item, 0, new View(context()));
        waitFor("the like request", () -> updated.get() != null);
        // Removed once answered so observers from earlier taps don't pile up on the view model.
        home.getListUpdatedEvent().removeObserver(observer);
    }
}
