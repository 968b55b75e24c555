/*
 * Kotlin callback that refreshes the StorageEntryFragment's grouping list and then sets the action
 * bar title to the title of the grouping item the view model marks as checked. The Integer it
 * receives is not read; the position comes from groupingEntryCheckedItemPosition instead.
 */
package app.timeline.callbacks;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.media.adapter.GroupingStorageEntryAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.fragment.StorageEntryFragment;

public final class StorageGroupingAction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final StorageEntryFragment fragment;

    public StorageGroupingAction(StorageEntryFragment storageEntryFragment) {
        super(1);
        this.fragment = storageEntryFragment;
    }

    @Override
    public Unit invoke(Integer num) {
        // Redraws the grouping list before the title is updated.
        StorageEntryFragment.groupingEntryAdapterOf(this.fragment).notifyDataSetChanged();
        Integer position = this.fragment.getViewModel().groupingEntryCheckedItemPosition.getValue();
        // With no stored position, the first entry, 0, is used.
        if (position == null) {
            position = 0;
        }
        Intrinsics.checkNotNullExpressionValue(position, "viewModel.groupingEntryC\u2026edItemPosition.value ?: 0");
        int selectedPosition = position.intValue();
        // Only in-range positions are used: with 3 entries, position 3 skips the title update and
        // leaves the old title showing.
        if (StorageEntryFragment.groupingEntryAdapterOf(this.fragment).getCount() > selectedPosition) {
            GroupingStorageEntryAdapter.StorageItem item = StorageEntryFragment.groupingEntryAdapterOf(this.fragment).getItem(selectedPosition);
            FragmentActivity activity = this.fragment.getActivity();
            String title = null;
            // The title changes only when the host is an AppCompatActivity that has a support
            // action bar; otherwise nothing is set.
            AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
            if (appCompatActivity != null) {
                ActionBar actionBar = appCompatActivity.getSupportActionBar();
                if (actionBar != null) {
                    if (item != null) {
                        title = item.getTitle();
                    }
                    // When item is null, a null title is passed to actionBar.setTitle.
                    actionBar.setTitle(title);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
