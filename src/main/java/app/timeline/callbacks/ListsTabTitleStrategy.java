/*
 * Supplies tab titles to a TabLayoutMediator. For each tab it is asked to configure, it looks up
 * the ListsFragment's TabsAdapter entry at that position and uses that list item's name as the tab
 * text.
 */
package app.timeline.callbacks;

import app.media.adapter.TabsAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

import me.solririx.tweetfabmedias.ui.fragment.ListsFragment;

/**
 * Names each tab from the TabsAdapter entry at the same position.
 */
public final class ListsTabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final ListsFragment fragment;

    public ListsTabTitleStrategy(ListsFragment listsFragment) {
        this.fragment = listsFragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // A null tab throws here, because the Kotlin parameter is declared non-null.
        Intrinsics.checkNotNullParameter(tab, "tab");
        TabsAdapter.TabData tabData = ListsFragment.getAdapter(this.fragment).getItem(position);
        // If getItem returns null for a position, the tab is left untouched.
        if (tabData != null) {
            tab.setText(tabData.listsListItem.getName());
        }
    }
}
