package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.media.adapter.ListsAdapter;
import app.media.adapter.TabsAdapter;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.activity.DebugActivity;
import me.solririx.tweetfabmedias.ui.activity.EditListsItemActivity;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.EditListsItemViewModel;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsViewModel;

@RunWith(RobolectricTestRunner.class)
public class ListsViewModelTest extends ScreenTestSupport {

    private static ListsListItem[] loadLists() {
        DebugActivity host = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ListsViewModel viewModel = new ViewModelProvider(host).get(ListsViewModel.class);
        AtomicReference<List<TabsAdapter.TabData>> tabs = new AtomicReference<>();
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
    public void listsReloadInTheOrderSavedByTheEditScreen() {
        ListsListItem[] lists = loadLists();
        List<String> before = names(lists);
        assertEquals(3, before.size());

        // Edit: drag the last list to the top, then save.
        Intent intent = new Intent(context(), EditListsItemActivity.class).putExtra("lists_list_items", lists);
        EditListsItemActivity edit = Robolectric.buildActivity(EditListsItemActivity.class, intent).setup().get();
        EditListsItemViewModel viewModel = new ViewModelProvider(edit).get(EditListsItemViewModel.class);
        List<AdapterItem> rows = new ArrayList<>(edit.adapter.items);
        assertEquals(3, rows.size());
        Collections.rotate(rows, 1);
        viewModel.getItemsChangedListener().invoke(rows);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        List<String> expected = new ArrayList<>(before);
        Collections.rotate(expected, 1);
        assertEquals(expected, names(loadLists()));
    }
}
