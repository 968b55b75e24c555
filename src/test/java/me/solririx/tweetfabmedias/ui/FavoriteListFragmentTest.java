package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.media.adapter.FavoriteMediaAdapter;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;
import me.solririx.tweetfabmedias.ui.fragment.FavoriteListFragment;

/** The likes tab as the bottom navigation opens it, on a short screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h240dp")
public class FavoriteListFragmentTest extends ScreenTestSupport {

    @Test
    public void theLikesTabListsTheLikedTweetsAndScrollsToTheBottom() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.bottomNavigationView.setSelectedItemId(R.id.favorite_list);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        waitFor("the likes tab", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FavoriteListFragment);
        FavoriteListFragment likes = (FavoriteListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        FavoriteMediaAdapter adapter = FavoriteListFragment.getAdapter(likes);
        waitFor("the liked tweets", () -> adapter.getItemCount() > 0
                && adapter.items.get(adapter.getItemCount() - 1) == FavoriteMediaAdapter.NoNextItem.INSTANCE);
        assertEquals(3, adapter.getItemCount());
        assertEquals(2004L, (long) ((FavoriteMediaAdapter.ShowcaseItem) adapter.items.get(0)).getTweet().getId());

        RecyclerView list = likes.getBinding().recyclerView;
        assertNull(list.findViewHolderForAdapterPosition(2));
        assertTrue(likes.onOptionsItemSelected(new RoboMenuItem(R.id.scroll_bottom)));
        waitFor("the last row", () -> list.findViewHolderForAdapterPosition(2) != null);
        assertNotNull(list.findViewHolderForAdapterPosition(2));
    }
}
