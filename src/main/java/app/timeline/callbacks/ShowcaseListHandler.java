package app.timeline.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Iterator;
import java.util.ArrayList;
import java.util.List;

import app.media.adapter.FavoriteMediaAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.fragment.HomeTimelineFragment;

/**
 * Pushes new timeline items into the adapter and adds the showcase header while the tap hint is
 * still enabled.
 */
public final class ShowcaseListHandler extends Lambda implements Function1<List<? extends AdapterItem>, Unit> {
    public final HomeTimelineFragment fragment;

    public ShowcaseListHandler(HomeTimelineFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(List<? extends AdapterItem> items) {
        List<AdapterItem> rows = new ArrayList<>(items);
        SharedPreferences preferences = this.fragment.requireContext().getSharedPreferences("showcase", 0);
        // The preference defaults to true, so the hint shows until something stores false.
        if (preferences.getBoolean("showcase_image_tap", true)) {
            // Insert the showcase header once, as soon as a showcase item is in the list.
            boolean hasShowcase = false;
            boolean hasHeader = false;
            for (AdapterItem item : rows) {
                hasShowcase |= item instanceof FavoriteMediaAdapter.ShowcaseItem;
                hasHeader |= item instanceof FavoriteMediaAdapter.ShowcaseHeaderItem;
            }
            if (hasShowcase && !hasHeader) {
                rows.add(0, FavoriteMediaAdapter.ShowcaseHeaderItem.INSTANCE);
            }
        }
        // Replaces the adapter's rows and redraws them all.
        HomeTimelineFragment.requireAdapter(this.fragment).setItems(rows);
        return Unit.INSTANCE;
    }
}
