/*
 * Kotlin callback that replaces the contents of the ListsFragment's TabsAdapter with each emitted
 * list.
 */
package app.timeline.callbacks;

import java.util.List;

import app.media.adapter.TabsAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.fragment.ListsFragment;

public final class ListsUpdateAction extends Lambda<Unit> implements Function1<List, Unit> {
    public final ListsFragment fragment;

    public ListsUpdateAction(ListsFragment listsFragment) {
        super(1);
        this.fragment = listsFragment;
    }

    @Override
    public Unit invoke(List list) {
        Intrinsics.checkNotNullParameter(list, "it");
        TabsAdapter adapter = ListsFragment.getAdapter(this.fragment);
        // Clearing before addAll leaves the adapter holding exactly the new list; an empty list
        // leaves it empty.
        adapter.items.clear();
        adapter.items.addAll(list);
        // No per-item change is reported, so every visible row is rebound.
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
