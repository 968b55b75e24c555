/*
 * Two Integer-taking callbacks for StorageEntryFragment, selected by a constructor mode. Mode 0
 * selects a row: it checks it in the ListView, scrolls to it and, when the grouping adapter holds
 * that index, shows the item's title in the host activity's action bar. Mode 1 opens a
 * StorageEntryViewerDialogFragment for a position, passing it under the bundle key position. Other
 * modes throw NullPointerException.
 */
package me.solririx.tweetfabmedias.ui.fragment;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.media.adapter.GroupingStorageEntryAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.dialog.StorageEntryViewerDialogFragment;

public final class StorageEntryItemAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int mode;
    public final Object host;

    @Override
    public final Unit invoke(Object obj) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                Integer position = (Integer) obj;
                // The child fragment manager ties the dialog to this fragment rather than to the
                // activity.
                FragmentManager childFragmentManager = ((StorageEntryFragment) this.host).getChildFragmentManager();
                StorageEntryViewerDialogFragment storageEntryViewerDialogFragment = new StorageEntryViewerDialogFragment();
                Bundle bundle = new Bundle();
                // position is the only argument set, so whatever reads these arguments must use
                // this exact key.
                bundle.putInt("position", position);
                storageEntryViewerDialogFragment.setArguments(bundle);
                // A null tag shows the dialog without a tag, so it cannot later be looked up by
                // tag.
                storageEntryViewerDialogFragment.show(childFragmentManager, null);
                return Unit.INSTANCE;
            }
            throw null;
        } else {
            Integer position = (Integer) obj;
            ListView listView = StorageEntryFragment.getBinding((StorageEntryFragment) this.host).listView;
            // The row is marked checked before scrolling, so it appears selected once it comes
            // into view.
            listView.setItemChecked(position, true);
            StorageEntryFragment.getBinding((StorageEntryFragment) this.host).listView.smoothScrollToPosition(position.intValue());
            // Guards getItem: with 5 entries, position 5 fails this check and the title stays
            // unchanged, though the row is still checked and scrolled to.
            if (StorageEntryFragment.groupingEntryAdapterOf((StorageEntryFragment) this.host).getCount() > position.intValue()) {
                GroupingStorageEntryAdapter.StorageItem item = StorageEntryFragment.groupingEntryAdapterOf((StorageEntryFragment) this.host).getItem(position);
                FragmentActivity activity = ((StorageEntryFragment) this.host).getActivity();
                // The title is only set when the host activity is an AppCompatActivity that has a
                // support action bar; otherwise this step is skipped.
                AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
                if (appCompatActivity != null) {
                    ActionBar actionBar = appCompatActivity.getSupportActionBar();
                    if (actionBar != null) {
                        // A null item sets the title to null.
                        actionBar.setTitle(item != null ? item.getTitle() : null);
                    }
                }
            }
            return Unit.INSTANCE;
        }
    }

    public StorageEntryItemAction(int mode, Object host) {
        super(1);
        this.mode = mode;
        this.host = host;
    }
}
