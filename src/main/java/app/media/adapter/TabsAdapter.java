/*
 * Feeds a ViewPager2 with one ListsContentFragment page per entry in items. Each page is keyed by
 * its list id when the entry is a TabData with an id, and by its position otherwise. getItemId and
 * containsItem apply the same rule, so a page keeps its fragment while its key is still present
 * and is dropped once no position yields it. createFragment passes the list id and slug to the new
 * page as arguments. Callers fill items directly and notify the adapter themselves.
 */
package app.media.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.fragment.ListsContentFragment;

public final class TabsAdapter extends FragmentStateAdapter {
    //<editor-fold defaultstate="collapsed" desc="properties">
    public final List<AdapterItem> items = new ArrayList<>();
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="callbacks">
    @Override
    public long getItemId(int position) {
        // Returns null for out-of-range positions and non-TabData entries, which then fall through
        // to the position key.
        TabData tabData = getItem(position);
        if (tabData != null) {
            ListsListItem listsListItem = tabData.listsListItem;
            if (listsListItem != null) {
                Long id = listsListItem.getId();
                if (id != null) {
                    return id;
                }
            }
        }
        // Fallback key when the entry is missing, not TabData, or has no id; an entry at position
        // 2 without an id gets key 2.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Pages are keyed by getItemId, so a page exists while some position gives its id.
        for (int position = 0; position < items.size(); position++) {
            // Walks every position, so each check costs time linear in the number of tabs.
            if (getItemId(position) == itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Fragment createFragment(int position) {
        // The page's view model reads the list id and slug from these arguments.
        Bundle arguments = new Bundle();
        TabData tabData = getItem(position);
        ListsListItem listsListItem = tabData != null ? tabData.listsListItem : null;
        if (listsListItem != null) {
            Long id = listsListItem.getId();
            if (id != null) {
                // Left out when the id is null, so the argument is then absent rather than 0.
                arguments.putLong(ListsContentFragment.KEY_LIST_ID, id);
            }
            // The slug is stored even when it is null.
            arguments.putString("slug", listsListItem.getSlug());
        }
        ListsContentFragment fragment = new ListsContentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    //</editor-fold>

    public TabsAdapter(Fragment fragment) {
        super(fragment);
    }

    public final TabData getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        Object item = CollectionsKt.getOrNull(items, position);
        return item instanceof TabData ? (TabData) item : null;
    }

    //<editor-fold defaultstate="collapsed" desc="types">
    public static final class TabData extends AdapterItem {
        public final ListsListItem listsListItem;

        public TabData(ListsListItem listsListItem) {
            super(-1);
            this.listsListItem = listsListItem;
        }

        @Override
        public boolean areContentsTheSame(AdapterItem newItem) {
            // Always false, so any diff treats every tab as changed.
            return false;
        }

        @Override
        public boolean areItemsTheSame(AdapterItem newItem) {
            // Always false, so any diff treats every tab as a new item, even one equal to an old
            // one.
            return false;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof TabData) {
                    TabData other = (TabData) o;
                    if (Objects.equals(listsListItem, other.listsListItem)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes only listsListItem, matching equals; a null entry hashes to 0.
            return listsListItem != null ? listsListItem.hashCode() : 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("TabData(listsListItem=").append(listsListItem).append(")").toString();
        }
    }
    //</editor-fold>
}
