/*
 * Receives each new list of adapter items and hands it to the setItems method of the stored
 * ListsContentFragment's adapter.
 */
package app.timeline.callbacks;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.fragment.ListsContentFragment;

public final class ListsUpdateHandler extends Lambda<Unit> implements Function1<List<? extends AdapterItem>, Unit> {
    public final ListsContentFragment fragment;

    public ListsUpdateHandler(ListsContentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(List<? extends AdapterItem> items) {
        // The adapter is looked up through the fragment class's static accessor on every call
        // rather than kept in a field, so each list goes to the adapter the fragment holds at that
        // moment.
        ListsContentFragment.getAdapter(this.fragment).setItems(items);
        return Unit.INSTANCE;
    }
}
