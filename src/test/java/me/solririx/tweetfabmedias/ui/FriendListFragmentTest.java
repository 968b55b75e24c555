package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.adapter.FriendAdapter;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.User;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;
import me.solririx.tweetfabmedias.ui.fragment.FriendListFragment;

/** The friends list as the drawer opens it: the toolbar's search filters it, a tap opens the user's media. */
@RunWith(RobolectricTestRunner.class)
public class FriendListFragmentTest extends ScreenTestSupport {

    @Test
    public void searchFromTheToolbarThenATapOpensTheUsersMedia() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.navigationView.getMenu().performIdentifierAction(R.id.friend_list, 0);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        waitFor("the friends", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FriendListFragment
                && FriendListFragment.getAdapter((FriendListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).getItemCount() == 4);
        FriendListFragment friends = (FriendListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        FriendAdapter adapter = FriendListFragment.getAdapter(friends);

        SearchView search = (SearchView) main.binding.toolBar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery("CAT", true);
        waitFor("the filtered friends", () -> adapter.getItemCount() == 1);
        User cat = ((FriendAdapter.UserData) adapter.items.get(0)).user;
        assertEquals("photo_cat", cat.getScreen_name());

        RecyclerView list = (RecyclerView) ((ViewGroup) friends.requireView()).getChildAt(0);
        waitFor("the row laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(UserMediaListActivity.class.getName(), opened.getComponent().getClassName());

        search.setQuery("", false);
        waitFor("all friends again", () -> adapter.getItemCount() == 4);
    }
}
