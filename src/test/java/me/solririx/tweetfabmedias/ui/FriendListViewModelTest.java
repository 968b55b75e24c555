/*
 * Drives FriendListViewModel's search listener directly, with a DebugActivity as host, and reads
 * the rows its items LiveData emits, starting from the server's four friends.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.adapter.FriendAdapter;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.activity.DebugActivity;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FriendListViewModel;

@RunWith(RobolectricTestRunner.class)
public class FriendListViewModelTest extends ScreenTestSupport {

    private static List<String> screenNames(List<AdapterItem> rows) {
        List<String> names = new ArrayList<>();
        // Every row is cast to UserData, so any other row type in the list makes this throw
        // ClassCastException.
        for (AdapterItem row : rows) names.add(((FriendAdapter.UserData) row).user.getScreen_name());
        return names;
    }

    @Test
    public void theSearchFiltersTheFriendsByNameAndClearingShowsAll() {
        DebugActivity host = Robolectric.buildActivity(DebugActivity.class).setup().get();
        FriendListViewModel viewModel = new ViewModelProvider(host).get(FriendListViewModel.class);
        AtomicReference<List<AdapterItem>> rows = new AtomicReference<>();
        viewModel.getItems().observeForever(rows::set);
        waitFor("the friends", () -> rows.get() != null && rows.get().size() == 4);

        // Case-insensitive, on the name ("Photo Cat") as well as the screen name.
        viewModel.getSearchListener().onQueryTextSubmit("CAT");
        // Checked right after submit with no wait, so the filtered rows must already be set when
        // onQueryTextSubmit returns.
        assertEquals(Arrays.asList("photo_cat"), screenNames(rows.get()));
        viewModel.getSearchListener().onQueryTextSubmit("_do");
        // "_do" yields video_dog, which the "CAT" result lacked, so each submit filters the full
        // list, not the previous result.
        assertEquals(Arrays.asList("video_dog"), screenNames(rows.get()));

        viewModel.getSearchListener().onQueryTextChange("");
        // Unlike a submit, restoring the full list after an empty query is waited for.
        waitFor("all friends again", () -> rows.get().size() == 4);
    }
}
