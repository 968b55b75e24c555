/*
 * Runs MainActivity, opens the friends destination through the drawer menu and drives the
 * FriendListFragment that the nav host shows as its primary fragment. friends keeps the activity
 * in main, which the search test then uses to reach the toolbar and the started activity. list
 * finds the RecyclerView among the fragment's root children. The paging test first restarts the
 * API server on the same port with a larger friend list.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Path;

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
import twitter.stub.ApiServer;

/** The friends list as the drawer opens it: the toolbar's search filters it, a tap opens the user's media. */
@RunWith(RobolectricTestRunner.class)
public class FriendListFragmentTest extends ScreenTestSupport {

    /**
     * Set by friends; the tests read the toolbar and started activities from it after that call.
     */
    private MainActivity main;

    /** The friends list opened from the drawer, once it shows the first page of the given size. */
    private FriendListFragment friends(int firstPage) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Performs the drawer item's action directly, without opening the drawer.
        main.binding.navigationView.getMenu().performIdentifierAction(R.id.friend_list, 0);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // The primary fragment is looked up on every check, since it may not yet be the friends
        // fragment. The count pins the first page: 200 for the grown list, 4 otherwise.
        waitFor("the friends", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FriendListFragment
                && FriendListFragment.getAdapter((FriendListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).getItemCount() == firstPage);
        return (FriendListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextCursorPage() throws Exception {
        // 204 more friends: friends/list answers them in two cursor pages of 200
        StringBuilder users = new StringBuilder(), ids = new StringBuilder();
        for (int i = 0; i < 204; i++) {
            // Each user object ends in a comma so it can go right after the opening bracket of the
            // users array, ahead of the existing entries.
            users.append("{\"id\": ").append(5000 + i).append(", \"screen_name\": \"extra_").append(i).append("\"},");
            ids.append(", ").append(5000 + i);
        }
        Path seed = Files.createTempFile("seed", ".json");
        // The edited data keeps the four existing friends and adds the 204 ids after 1005, giving
        // 208 friends in all.
        Files.writeString(seed, Files.readString(Path.of("stubs/twitter/stub/seed.json"))
                .replace("\"users\": [", "\"users\": [" + users)
                .replace("\"friends\": [1002, 1003, 1004, 1005]", "\"friends\": [1002, 1003, 1004, 1005" + ids + "]"));
        int port = server.port();
        server.stop();
        // Restarted on the same port so requests still reach it, now serving the edited data.
        server = ApiServer.start(port, null, ApiServer.DEFAULT_CONSUMER_SECRET, seed);

        FriendListFragment friends = friends(200);
        RecyclerView list = list(friends);
        // scrolled down once the rows are laid out
        waitFor("the next page", () -> {
            // Scrolling again on each check covers rows not yet laid out; 208 is the first page of
            // 200 plus the 8 left for the second cursor page.
            list.scrollBy(0, 1_000_000);
            return FriendListFragment.getAdapter(friends).getItemCount() == 208;
        });
    }

    @Test
    public void searchFromTheToolbarThenATapOpensTheUsersMedia() {
        FriendListFragment friends = friends(4);
        FriendAdapter adapter = FriendListFragment.getAdapter(friends);

        SearchView search = (SearchView) main.binding.toolBar.getMenu().findItem(R.id.search).getActionView();
        // Submitting with true takes the query-submit path; the filter leaves one friend.
        search.setQuery("CAT", true);
        waitFor("the filtered friends", () -> adapter.getItemCount() == 1);
        User cat = ((FriendAdapter.UserData) adapter.items.get(0)).user;
        assertEquals("photo_cat", cat.getScreen_name());

        RecyclerView list = list(friends);
        waitFor("the row laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Takes the started intent from the activity's shadow, consuming it.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(UserMediaListActivity.class.getName(), opened.getComponent().getClassName());

        // Clearing without submitting goes through the text-change path, which brings all four
        // back.
        search.setQuery("", false);
        waitFor("all friends again", () -> adapter.getItemCount() == 4);
    }

    /** The list in the refresh layout: its spinner view stands first until the spinner first moves. */
    private static RecyclerView list(FriendListFragment friends) {
        ViewGroup root = (ViewGroup) friends.requireView();
        // Only direct children are searched, so the list must sit right under the fragment's root
        // view.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof RecyclerView) return (RecyclerView) root.getChildAt(i);
        }
        throw new AssertionError("no list in " + root);
    }
}
