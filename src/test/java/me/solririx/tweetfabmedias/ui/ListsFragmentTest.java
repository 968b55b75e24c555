/*
 * Drives MainActivity to the lists destination through its bottom navigation and checks the
 * ListsFragment it shows against the ApiServer that ScreenTestSupport restarts and signs into
 * before each test. Both tests find the fragment as the nav host's primary navigation fragment.
 * They poll with waitFor, since the lists arrive from the API off the main thread. The first test
 * covers the tabs, the first page's timeline, the menu refresh and the hand-off to the edit
 * screen. The second signs with a wrong secret to reach the inline error, puts the seeded secret
 * back so retry can succeed, and then follows the help link.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.media.adapter.FavoriteMediaAdapter;
import app.ui.binding.ListsFragmentBindingImpl;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.activity.EditListsItemActivity;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;
import me.solririx.tweetfabmedias.ui.fragment.ListsContentFragment;
import me.solririx.tweetfabmedias.ui.fragment.ListsFragment;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsViewModel;

/** The lists tab as the bottom navigation opens it: a tab per list, each with its list's timeline. */
@RunWith(RobolectricTestRunner.class)
public class ListsFragmentTest extends ScreenTestSupport {

    @Test
    public void aTabPerListShowsItsTimelineAndEditGetsTheLists() {
        // setup() takes the activity through create, start and resume, so the navigation host
        // exists before a destination is picked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.bottomNavigationView.setSelectedItemId(R.id.lists);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // Selecting the item only queues the navigation, and the destination appears once the main
        // looper runs, which waitFor drives.
        waitFor("the lists tab", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ListsFragment);
        ListsFragment lists = (ListsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        TabLayout tabs = lists.requireView().findViewById(R.id.tabLayout);
        waitFor("a tab per list", () -> tabs.getTabCount() == 3);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        // Sorting the titles means only the set of lists with tabs is compared, not the order the
        // tabs come in.
        titles.sort(null);
        assertEquals(Arrays.asList("Cats", "Photos", "Videos"), titles);

        // The first page is the first list's timeline: the media tweets of its members.
        waitFor("the first page", () -> page(lists) != null && page(lists).adapter.getItemCount() > 0);
        // The helper returns the resumed content page, so this is the page currently on screen.
        ListsContentFragment page = page(lists);
        List<Long> ids = new ArrayList<>();
        // Only showcase rows carry a tweet, so other AdapterItem kinds in the adapter are skipped;
        // the ids are sorted afterwards so timeline order doesn't matter.
        for (AdapterItem row : page.adapter.items) {
            if (row instanceof FavoriteMediaAdapter.ShowcaseItem) {
                ids.add(((FavoriteMediaAdapter.ShowcaseItem) row).getTweet().getId());
            }
        }
        ids.sort(null);
        String first = String.valueOf(tabs.getTabAt(0).getText());
        // The expected ids depend on which list landed on tab 0, so its title picks the set. Any
        // title other than Photos or Videos falls through to the last set, and the earlier title
        // assertion limits that to Cats.
        List<Long> expected = first.equals("Photos") ? Arrays.asList(2001L, 2003L, 2004L, 2009L, 2010L)
                : first.equals("Videos") ? Arrays.asList(2002L, 2003L, 2010L) : Arrays.asList(2001L, 2004L, 2009L);
        assertEquals(expected, ids);

        // the menu's refresh reloads the lists past the cache, keeping a tab per list
        ListsViewModel viewModel = new ViewModelProvider(main).get(ListsViewModel.class);
        // Every loading value is kept, so the wait can see both that a load began (a true was
        // emitted) and that it ended (the latest value is false).
        List<Boolean> loading = new ArrayList<>();
        viewModel.getLoading().observeForever(loading::add);
        // onOptionsItemSelected returns true only when the fragment handles the item.
        assertTrue(lists.onOptionsItemSelected(new RoboMenuItem(R.id.refresh)));
        waitFor("the reloaded lists", () -> loading.contains(true) && !loading.get(loading.size() - 1) && tabs.getTabCount() == 3);

        assertTrue(lists.onOptionsItemSelected(new RoboMenuItem(R.id.edit)));
        // The edit screen is started for a result, so its intent is read from the
        // started-for-result record rather than the plain started queue.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditListsItemActivity.class.getName(), edit.getComponent().getClassName());
        // The lists travel as a Parcelable array under this key, the same key
        // EditListsItemActivity reads in ListsViewModelTest; three entries means every loaded list
        // is handed over.
        Parcelable[] handed = edit.getParcelableArrayExtra("lists_list_items");
        assertEquals(3, handed.length);
    }

    @Test
    public void aFailedFirstLoadShowsTheMessageAndRetryLoadsTheTabs() throws Exception {
        // The wrong secret is committed synchronously before the activity is built, so the very
        // first load signs with it and is expected to fail.
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("oauth_token_secret", "wrongSecret").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.bottomNavigationView.setSelectedItemId(R.id.lists);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        waitFor("the lists tab", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ListsFragment);
        ListsFragment lists = (ListsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The binding gives direct access to the fragment's error, retry and help views.
        ListsFragmentBindingImpl binding = binding(lists);
        waitFor("the inline error", () -> binding.emptyLayout.getVisibility() == View.VISIBLE);
        assertFalse(binding.errorMessageView.getText().toString().isEmpty());

        // The seeded secret goes back before the retry, so the retried load succeeds, three tabs
        // appear and emptyLayout must be gone.
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("oauth_token_secret", "seedAccessTokenSecret").commit();
        binding.retryButton.performClick();
        TabLayout tabs = lists.requireView().findViewById(R.id.tabLayout);
        waitFor("a tab per list", () -> tabs.getTabCount() == 3);
        assertEquals(View.GONE, binding.emptyLayout.getVisibility());

        binding.helpButton.performClick();
        // Peeking leaves the intent in the queue, so the getNextStartedActivity call that follows
        // still returns it.
        waitFor("the help page", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // The help button opens the URL held in the string resource as a plain VIEW intent.
        assertEquals(context().getString(R.string.url_twitter_help_twitter_lists), help.getDataString());
    }

    /** The fragment's own binding, held in its view-lifetime delegate. */
    private static ListsFragmentBindingImpl binding(ListsFragment lists) throws ReflectiveOperationException {
        // The field is the property delegate that ListsFragment keeps for its binding, looked up
        // by its exact name. Renaming that property breaks this lookup.
        Field delegate = ListsFragment.class.getDeclaredField("binding$delegate");
        delegate.setAccessible(true);
        // Both fields are private, hence setAccessible. The delegate object's value field holds
        // the binding instance that is cast and returned.
        Field value = g.a.a.a.v0.m.k1.AutoClearedValue.class.getDeclaredField("value");
        value.setAccessible(true);
        return (ListsFragmentBindingImpl) value.get(delegate.get(lists));
    }

    /**
     * The child fragment manager can hold several content pages at once, and the resumed one is
     * the page on screen. Null means none has resumed yet, and the caller's wait covers that case.
     */
    private static ListsContentFragment page(ListsFragment lists) {
        for (Fragment f : lists.getChildFragmentManager().getFragments()) {
            if (f instanceof ListsContentFragment && f.isResumed()) return (ListsContentFragment) f;
        }
        return null;
    }
}
