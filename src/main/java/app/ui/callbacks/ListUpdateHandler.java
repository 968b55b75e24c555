/*
 * Kotlin function that replaces the details adapter's rows with each new list and then scrolls to
 * the activity's current position.
 */
package app.ui.callbacks;

import java.util.List;

import app.media.adapter.MediaDetailsAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

public final class ListUpdateHandler extends Lambda<Unit> implements Function1<List<? extends AdapterItem>, Unit> {
    public final MediaDetailsActivity activity;

    @Override
    public Unit invoke(List<? extends AdapterItem> values) {
        MediaDetailsAdapter adapter = MediaDetailsActivity.getAdapter(activity);
        // Clearing then adding keeps the adapter's own list object; notifyDataSetChanged
        // afterwards rebinds every row.
        adapter.items.clear();
        adapter.items.addAll(values);
        adapter.notifyDataSetChanged();
        MediaDetailsActivity.getBinding(activity).recyclerView
                .smoothScrollToPosition(((Number) activity.position.getValue()).intValue());
        return Unit.INSTANCE;
    }

    public ListUpdateHandler(MediaDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
