/*
 * Checks that the order saved by EditListsItemActivity is the order ListsViewModel loads the next
 * time. loadLists hosts the view model in a fresh DebugActivity, waits for the mapped tabs, and
 * then returns the raw lists. The test hands those lists to the edit screen and drags the last row
 * to the top through the ItemTouchHelper callback. It then saves and loads again, so the save has
 * to finish before the second load, which must reflect it.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.media.adapter.TabsAdapter;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem;
import me.solririx.tweetfabmedias.ui.activity.DebugActivity;
import me.solririx.tweetfabmedias.ui.activity.EditListsItemActivity;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsViewModel;

@RunWith(RobolectricTestRunner.class)
public class ListsViewModelTest extends ScreenTestSupport {

    private static ListsListItem[] loadLists() {
        // Each call builds a new activity and so a new view model, which loads the lists afresh
        // instead of reusing an earlier result.
        DebugActivity host = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ListsViewModel viewModel = new ViewModelProvider(host).get(ListsViewModel.class);
        AtomicReference<List<TabsAdapter.TabData>> tabs = new AtomicReference<>();
        // observeForever keeps the LiveData active without a lifecycle owner. Once the mapped tabs
        // are non-empty, getLists already holds the loaded array.
        viewModel.getMappedLists().observeForever(tabs::set);
        waitFor("the lists", () -> tabs.get() != null && !tabs.get().isEmpty());
        return viewModel.getLists().getValue();
    }

    private static List<String> names(ListsListItem[] lists) {
        List<String> names = new ArrayList<>();
        for (ListsListItem list : lists) names.add(list.getName());
        return names;
    }

    @Test
    public void listsReloadInTheOrderSavedByTheEditScreen() throws Exception {
        ListsListItem[] lists = loadLists();
        List<String> before = names(lists);
        assertEquals(3, before.size());

        // Edit: drag the last list to the top, a row at a time, then save.
        Intent intent = new Intent(context(), EditListsItemActivity.class).putExtra("lists_list_items", lists);
        EditListsItemActivity edit = Robolectric.buildActivity(EditListsItemActivity.class, intent).setup().get();
        assertEquals(3, edit.adapter.items.size());
        RecyclerView rows = edit.findViewById(R.id.recyclerView);
        waitFor("the rows laid out", () -> rows.findViewHolderForAdapterPosition(2) != null);
        // mCallback is a private field of ItemTouchHelper; reading it lets the test call onMove
        // directly instead of simulating a drag gesture.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) callback.get(edit.adapter.touchHelper);
        // Moving position 2 to 1 and then 1 to 0 carries the last list to the top one row at a
        // time, as a drag would report it.
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(2), rows.findViewHolderForAdapterPosition(1));
        // The wait lets the RecyclerView lay out after the first move, so the holders passed to
        // the second onMove match the new positions.
        waitFor("the first move", () -> rows.findViewHolderForAdapterPosition(0) != null);
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(1), rows.findViewHolderForAdapterPosition(0));
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // RESULT_OK shows the save went through before the lists are loaded again.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        List<String> expected = new ArrayList<>(before);
        // Rotating by one moves the last name to the front, so [A, B, C] becomes [C, A, B], which
        // is what the two moves produce.
        Collections.rotate(expected, 1);
        assertEquals(expected, names(loadLists()));
    }
}
