/*
 * Loads the home timeline through a HomeTimelineViewModel hosted by a DebugActivity. It checks
 * that only tweets with media become rows, then drives the scroll listener to the end of the
 * timeline.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.adapter.FavoriteMediaAdapter;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.activity.DebugActivity;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel;

@RunWith(RobolectricTestRunner.class)
public class HomeTimelineViewModelTest extends ScreenTestSupport {

    private HomeTimelineViewModel viewModel() {
        // A fresh activity per call gives a view model that starts its own load.
        DebugActivity host = Robolectric.buildActivity(DebugActivity.class).setup().get();
        return new ViewModelProvider(host).get(HomeTimelineViewModel.class);
    }

    private static List<Long> tweetIds(List<AdapterItem> rows) {
        List<Long> ids = new ArrayList<>();
        for (AdapterItem row : rows) {
            // Only ShowcaseItem rows hold a tweet; header and end rows are skipped.
            if (row instanceof FavoriteMediaAdapter.ShowcaseItem) {
                ids.add(((FavoriteMediaAdapter.ShowcaseItem) row).getTweet().getId());
            }
        }
        return ids;
    }

    @Test
    public void loadsTheTweetsWithMediaThenLoadsMoreUntilTheEnd() {
        HomeTimelineViewModel viewModel = viewModel();
        AtomicReference<List<AdapterItem>> rows = new AtomicReference<>();
        viewModel.getTimelineItems().observeForever(rows::set);
        waitFor("the first page", () -> rows.get() != null && !rows.get().isEmpty());

        List<Long> ids = tweetIds(rows.get());
        assertTrue(ids.contains(2001L));
        assertTrue(ids.contains(2010L));
        // 2006 has no media.
        assertFalse(ids.contains(2006L));
        // Still open after the first page, so load more may ask again.
        assertFalse(viewModel.getScrollListener().finished);

        // Reaching the end asks for the next page (max_id), which is empty: the end of the timeline.
        viewModel.getScrollListener().onLoadMore();
        // Finished and ending in the NoNextItem marker: the empty page closes the list.
        waitFor("the end of the timeline", () -> viewModel.getScrollListener().finished
                && rows.get().get(rows.get().size() - 1) == FavoriteMediaAdapter.NoNextItem.INSTANCE);
        // The same ids in the same order: the empty page added only the marker, no tweets.
        assertEquals(ids, tweetIds(rows.get()));
    }
}
