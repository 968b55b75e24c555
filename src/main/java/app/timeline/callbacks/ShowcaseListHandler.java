/*
 * Applies a new item list to the home timeline's favorite media adapter. While the image-tap
 * showcase flag in the "showcase" preferences is still on, it then makes sure one showcase header
 * sits at the top whenever a showcase item is in the list. The adapter and its item list are both
 * locked while the list is scanned and changed. The first pass looks for any ShowcaseItem and the
 * second for an existing ShowcaseHeaderItem. The header is added only when the first pass finds
 * one and the second finds none.
 */
package app.timeline.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.media.adapter.FavoriteMediaAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.fragment.HomeTimelineFragment;

public final class ShowcaseListHandler extends Lambda<Unit> implements Function1<List<? extends AdapterItem>, Unit> {
    public final HomeTimelineFragment fragment;

    public ShowcaseListHandler(HomeTimelineFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(List<? extends AdapterItem> items) {
        HomeTimelineFragment.getAdapter(this.fragment).setItems(items);
        FavoriteMediaAdapter adapter = HomeTimelineFragment.getAdapter(this.fragment);
        synchronized (adapter) {
            Context context = adapter.context;
            SharedPreferences preferences = context.getSharedPreferences("showcase", Context.MODE_PRIVATE);
            // The flag defaults to true, so a missing key keeps the showcase logic on; this code
            // only reads it.
            if (preferences.getBoolean("showcase_image_tap", true)) {
                synchronized (adapter.items) {
                    // Insert the showcase header once, as soon as a showcase item is in the list.
                    Iterable adapterItems = adapter.items;
                    boolean matched;
                    Iterator iterator;
                    // The empty-collection shortcut gives the same answer as the loop: no items
                    // means no showcase item.
                    if (adapterItems instanceof Collection && ((Collection) adapterItems).isEmpty()) {
                        matched = false;
                    } else {
                        iterator = adapterItems.iterator();

                        while (true) {
                            if (iterator.hasNext()) {
                                Object item = iterator.next();
                                if (!(item instanceof FavoriteMediaAdapter.ShowcaseItem)) {
                                    continue;
                                }

                                matched = true;
                                break;
                            }

                            matched = false;
                            break;
                        }
                    }

                    // From here matched is reused with another meaning: true means no header is
                    // present yet.
                    if (matched) {
                        adapterItems = adapter.items;
                        if (adapterItems instanceof Collection && ((Collection) adapterItems).isEmpty()) {
                            matched = true;
                        } else {
                            iterator = adapterItems.iterator();

                            while (true) {
                                if (iterator.hasNext()) {
                                    Object item = iterator.next();
                                    if (!(item instanceof FavoriteMediaAdapter.ShowcaseHeaderItem)) {
                                        continue;
                                    }

                                    matched = false;
                                    break;
                                }

                                matched = true;
                                break;
                            }
                        }

                        if (matched) {
                            // Example: items [ShowcaseItem, A] become [ShowcaseHeaderItem,
                            // ShowcaseItem, A], and rows 0 to 2 are reported changed. On a later
                            // call the header is found and nothing is added.
                            adapter.items.add(0, FavoriteMediaAdapter.ShowcaseHeaderItem.INSTANCE);
                            adapter.notifyItemRangeChanged(0, adapter.items.size());
                        }
                    }
                }
            }
        }

        return Unit.INSTANCE;
    }
}
