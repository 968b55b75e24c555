/*
 * Refreshes the storage entry screen's grouping list from a new paged list. It replaces the
 * grouping adapter's contents, restores the checked row saved in the view model and scrolls to it.
 * When that row exists, its title is shown in the support action bar. The adapter, binding and
 * view model are fetched from the fragment on each call.
 */
package app.timeline.callbacks;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.ActionBar;
import androidx.paging.PagedList;
import app.media.adapter.GroupingStorageEntryAdapter.StorageItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.ui.fragment.StorageEntryFragment;

public final class StorageListUpdater extends Lambda<Unit> implements Function1<PagedList<StorageItem>, Unit> {
    public final StorageEntryFragment fragment;

    public StorageListUpdater(StorageEntryFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(PagedList<StorageItem> entries) {
        // Clearing first keeps entries from the previous list from staying next to the new ones.
        StorageEntryFragment.groupingEntryAdapterOf(this.fragment).clear();
        StorageEntryFragment.groupingEntryAdapterOf(this.fragment).addAll(entries);
        Integer position = this.fragment.getViewModel().groupingEntryCheckedItemPosition.getValue();
        // With no saved selection, the first row is checked.
        if (position == null) {
            position = 0;
        }

        int selectedPosition = position;
        StorageEntryFragment.getBinding(this.fragment).listView.setItemChecked(selectedPosition, true);
        StorageEntryFragment.getBinding(this.fragment).listView.smoothScrollToPosition(selectedPosition);
        // The title is set only when the position lies inside the new list. With 3 entries and a
        // saved position of 5, the row is still checked and scrolled to, but the action bar keeps
        // its old title.
        if (StorageEntryFragment.groupingEntryAdapterOf(this.fragment).getCount() > selectedPosition) {
            String title = null;
            StorageItem item = StorageEntryFragment.groupingEntryAdapterOf(this.fragment).getItem(selectedPosition);
            FragmentActivity activity = this.fragment.getActivity();
            AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
            if (appCompatActivity != null) {
                ActionBar actionBar = appCompatActivity.getSupportActionBar();
                if (actionBar != null) {
                    // A null item clears the title, since title stays null.
                    if (item != null) {
                        title = item.getTitle();
                    }

                    actionBar.setTitle(title);
                }
            }
        }

        return Unit.INSTANCE;
    }
}
