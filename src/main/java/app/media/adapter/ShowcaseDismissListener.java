/*
 * Dismisses a showcase row on click. It stores false under "showcase_image_tap" in the private
 * "showcase" preferences, then removes the captured item from the adapter's items and notifies
 * removal at the captured position.
 */
package app.media.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

public final class ShowcaseDismissListener implements View.OnClickListener {
    public final /* synthetic */ FavoriteMediaAdapter adapter;
    public final /* synthetic */ AdapterItem item;
    public final /* synthetic */ int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("showcase", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        // apply queues the write to disk asynchronously, so the click is not held up by storage.
        sharedPreferences.edit().putBoolean("showcase_image_tap", false).apply();
        // Removes by the item object, not by index, while the next line reports the position
        // captured at bind time.
        this.adapter.items.remove(this.item);
        // Must follow the removal so RecyclerView sees a list that already matches the
        // notification.
        this.adapter.notifyItemRemoved(this.position);
    }

    public ShowcaseDismissListener(FavoriteMediaAdapter favoriteMediaAdapter, AdapterItem adapterItem, int position) {
        this.adapter = favoriteMediaAdapter;
        this.item = adapterItem;
        this.position = position;
    }
}
