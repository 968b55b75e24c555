/*
 * Robolectric tests for the saved-media grid. A StrictMediaProvider is registered as MediaStore,
 * and rows are inserted under per-user folders. MainActivity is then opened and the drawer's
 * storage_entry item is selected. The tests cover paging of 20, folder filtering and the folder
 * drawer, tap-to-view, multi-select deletion that records ignored media, and the permission retry
 * path. waitFor and context() come from ScreenTestSupport, and helpers read the grid's state from
 * the adapter's differ and from the RecyclerView's laid-out holders.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.datasource.ignoredmedia.IgnoredMediaSource;
import app.media.adapter.StorageEntryGridAdapter;
import app.media.adapter.GroupingStorageEntryAdapter;
import app.ui.binding.StorageEntryBindingImpl;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;
import me.solririx.tweetfabmedias.ui.dialog.StorageEntryViewerDialogFragment;
import me.solririx.tweetfabmedias.ui.fragment.StorageEntryFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The saved media screen (storage_entry), opened from the main drawer, over media saved in MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class StorageEntryFragmentTest extends ScreenTestSupport {
    /**
     * All inserts and counts use this one primary-external images Uri, the same collection the
     * provider registered at MediaStore.AUTHORITY answers.
     */
    private static final Uri IMAGES = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

    /**
     * Set by open() and read by current() and the menu checks, so open() must run before either.
     */
    private MainActivity main;

    /**
     * MediaStore as Android 11 and later answer it: LIMIT and OFFSET are taken as query arguments and
     * refused in the sort clause.
     */
    public static final class StrictMediaProvider extends ContentProvider {
        /**
         * Every call is delegated to this FakeMediaProvider; only the two query overloads add a
         * check.
         */
        private final FakeMediaProvider store = new FakeMediaProvider();

        /**
         * The check is case-insensitive. For example, "date_added DESC limit 20" throws, while a
         * null or plain "date_added DESC" passes, so a paged query must carry its limit and offset
         * some other way.
         */
        private static void check(String sortOrder) {
            if (sortOrder != null && sortOrder.toUpperCase(Locale.ROOT).contains("LIMIT")) {
                throw new IllegalArgumentException("Invalid token LIMIT");
            }
        }

        @Override public boolean onCreate() {
            // attachInfo gives the inner provider this provider's context and runs its onCreate;
            // without it the delegate has no context.
            store.attachInfo(getContext(), null);
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            // In the Bundle overload the sort clause is read from QUERY_ARG_SQL_SORT_ORDER, and
            // the other arguments, including any limit or offset keys, reach the store unchecked.
            check(args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER));
            return store.query(uri, projection, args, signal);
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            check(sortOrder);
            return store.query(uri, projection, selection, args, sortOrder);
        }

        @Override public String getType(Uri uri) { return store.getType(uri); }
        @Override public Uri insert(Uri uri, ContentValues values) { return store.insert(uri, values); }
        @Override public int delete(Uri uri, String selection, String[] args) { return store.delete(uri, selection, args); }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return store.update(uri, values, selection, args);
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return store.openFile(uri, mode);
        }
    }

    @Before
    public void phone() {
        // This runs before each test, so every resolver call to the MediaStore authority,
        // including the app's own, reaches StrictMediaProvider.
        Robolectric.setupContentProvider(StrictMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** A row as the downloads save it: Pictures/TweetFabMedias/<screen_name>/<media id>.<ext>. */
    private static Uri save(String screenName, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        // TITLE is the name up to the last dot, so "4004.png" gives "4004". A name without a dot
        // would make substring(0, -1) throw.
        values.put(MediaStore.MediaColumns.TITLE, fileName.substring(0, fileName.lastIndexOf('.')));
        // Any name not ending in .png is stored as image/jpeg.
        values.put(MediaStore.MediaColumns.MIME_TYPE, fileName.endsWith(".png") ? "image/png" : "image/jpeg");
        // Every row gets the same DATE_ADDED.
        values.put(MediaStore.MediaColumns.DATE_ADDED, 1_600_000_000L);
        // The screen name becomes the last folder segment, which is the name the folder drawer
        // later shows; the trailing slash ends the directory.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/TweetFabMedias/" + screenName + "/");
        // The returned content Uri is what the grid assertions compare against.
        return context().getContentResolver().insert(IMAGES, values);
    }

    private static int savedCount() {
        // With no projection, selection or sort this counts every row straight through the
        // resolver, so deletions are seen in storage and not only in the adapter.
        try (Cursor c = context().getContentResolver().query(IMAGES, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** Signed in with the storage permission (or not), the drawer's storage_entry item. */
    private StorageEntryFragment open(boolean permission) {
        // The grant comes before the activity is built so the first load already sees it; with
        // false nothing is granted at all.
        if (permission) shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This selects the drawer's storage_entry item as a tap would, and navigation replaces the
        // current destination.
        main.binding.navigationView.getMenu().performIdentifierAction(R.id.storage_entry, 0);
        waitFor("the storage screen", () -> current() instanceof StorageEntryFragment);
        return (StorageEntryFragment) current();
    }

    private Fragment current() {
        // The current destination lives in the NavHostFragment's child manager; the method gives
        // null while that manager has no fragment yet.
        List<Fragment> shown = main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(0);
    }

    private static List<Uri> gridUris(StorageEntryFragment fragment) {
        List<Uri> uris = new ArrayList<>();
        StorageEntryGridAdapter adapter = StorageEntryFragment.getAdapter(fragment);
        // Uris come from the differ's current list in adapter order, so position 0 is the first
        // cell of the grid.
        for (int i = 0; i < adapter.getItemCount(); i++) uris.add(adapter.differ.getCurrentList().get(i).getUri());
        return uris;
    }

    private static View cell(StorageEntryFragment fragment, int position) {
        RecyclerView grid = fragment.binding.recyclerView;
        // A view holder exists only after the RecyclerView has laid out that position, so the
        // lookup is retried until it does.
        waitFor("cell " + position, () -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theGridListsTheSavedMediaTwentyAPage() {
        List<Uri> saved = new ArrayList<>();
        // Rows 0 to 40 go to photo_cat and rows 41 to 44 to fab_owner, named 9000.jpg to 9044.jpg;
        // 45 rows is two full pages of 20 plus 5.
        for (int i = 0; i < 45; i++) saved.add(save(i < 41 ? "photo_cat" : "fab_owner", (9000 + i) + ".jpg"));
        StorageEntryFragment fragment = open(true);
        StorageEntryGridAdapter adapter = StorageEntryFragment.getAdapter(fragment);
        // the first load is two pages of 20, newest first
        waitFor("the first pages", () -> adapter.getItemCount() == 40);
        // The expectation is that the last insert, 9044.jpg, is the first cell.
        assertEquals(saved.get(44), gridUris(fragment).get(0));
        // reaching the end loads the next page
        adapter.differ.getItem(39);
        waitFor("the next page", () -> adapter.getItemCount() == 45);
        // After the third page the first insert, 9000.jpg, is at the end, index 44.
        assertEquals(saved.get(0), gridUris(fragment).get(44));
    }

    @Test
    public void theFoldersDrawerListsAllAndEachFolderAndATapFilters() {
        Uri cat1 = save("photo_cat", "4001.jpg");
        Uri fab = save("fab_owner", "4006.jpg");
        Uri cat2 = save("photo_cat", "4004.png");
        StorageEntryFragment fragment = open(true);
        GroupingStorageEntryAdapter folders = StorageEntryFragment.groupingEntryAdapterOf(fragment);
        // Three folder entries means the "all" entry plus one per screen name; three grid items
        // means nothing is filtered yet.
        waitFor("the folders", () -> folders.getCount() == 3 && StorageEntryFragment.getAdapter(fragment).getItemCount() == 3);
        assertEquals(context().getString(R.string.label_storage_entry_all_item), folders.getItem(0).getTitle());
        assertEquals("photo_cat", folders.getItem(1).getTitle());
        assertEquals("fab_owner", folders.getItem(2).getTitle());

        // the menu's filter item opens the drawer
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.show_filter).isVisible());
        shadowOf(main).clickMenuItem(R.id.show_filter);
        // Advancing the clock by a second runs the posted and delayed work the open request
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the drawer's slide runs in drawing frames, which Robolectric doesn't draw: one frame at its end
        fragment.binding.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.binding.drawerLayout.isDrawerOpen(GravityCompat.END));

        // Position 1 in the list is photo_cat, because position 0 is the "all" entry.
        fragment.binding.listView.performItemClick(null, 1, 1);
        waitFor("photo_cat only", () -> StorageEntryFragment.getAdapter(fragment).getItemCount() == 2);
        // 4004.png was inserted after 4001.jpg and comes first.
        assertEquals(List.of(cat2, cat1), gridUris(fragment));
        assertEquals("photo_cat", main.getSupportActionBar().getTitle());

        // fab_owner, then all again: 4006.jpg, bound at row 0 in its folder, moves to row 1 without a
        // new bind, and a tap on it still opens the viewer on it
        fragment.binding.listView.performItemClick(null, 2, 2);
        waitFor("fab_owner only", () -> StorageEntryFragment.getAdapter(fragment).getItemCount() == 1);
        // Position 0 is the "all" entry, which removes the filter.
        fragment.binding.listView.performItemClick(null, 0, 0);
        waitFor("all again", () -> StorageEntryFragment.getAdapter(fragment).getItemCount() == 3);
        // Without the filter the three rows come back in reverse insertion order.
        assertEquals(List.of(cat2, fab, cat1), gridUris(fragment));
        cell(fragment, 1).performClick();
        assertEquals(1, viewerPosition(fragment));
    }

    /** The page the full-screen viewer opened on, of the grid's three. */
    private static int viewerPosition(StorageEntryFragment fragment) {
        // The viewer is taken to be the fragment's first child fragment; any other child fragment
        // would break the cast.
        waitFor("the viewer", () -> !fragment.getChildFragmentManager().getFragments().isEmpty());
        StorageEntryViewerDialogFragment viewer =
                (StorageEntryViewerDialogFragment) fragment.getChildFragmentManager().getFragments().get(0);
        RecyclerView pager = viewer.getBinding().recyclerView;
        // findFirstVisibleItemPosition gives NO_POSITION (-1) until a child is laid out, hence the
        // wait on getChildCount as well as the item count.
        waitFor("the pager", () -> pager.getAdapter().getItemCount() == 3 && pager.getChildCount() > 0);
        return ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void deletingTheSelectedMediaRecordsThemAsIgnored() throws Exception {
        save("photo_cat", "4001.jpg");
        save("fab_owner", "4006.jpg");
        save("photo_cat", "4004.png");
        StorageEntryFragment fragment = open(true);
        waitFor("the grid", () -> StorageEntryFragment.getAdapter(fragment).getItemCount() == 3);

        // long press 4004.png, then tap 4006.jpg: two checked in the action mode
        cell(fragment, 0).performLongClick();
        cell(fragment, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment.getViewModel().getActionMode());
        // The action mode's title is the number of checked items.
        assertEquals("2", fragment.getViewModel().getActionMode().getTitle().toString());
        fragment.getViewModel().getActionMode().getMenu().performIdentifierAction(R.id.do_delete, 0);
        // Idling the looper shows the confirmation dialog before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The wait covers both storage and the grid; the single row left is 4001.jpg.
        waitFor("the deletion", () -> savedCount() == 1 && StorageEntryFragment.getAdapter(fragment).getItemCount() == 1);
        // A finished deletion also clears the action mode held by the view model.
        assertNull(fragment.getViewModel().getActionMode());
        // the downloads' check: both are ignored, the one left is not
        IgnoredMediaSource ignored = fragment.getViewModel().getMediaStoreUseCase().getIgnoredMediaRepository();
        assertTrue(ignoredIn(ignored, "photo_cat", "4004.png"));
        assertTrue(ignoredIn(ignored, "fab_owner", "4006.jpg"));
        // The unselected row must not be recorded, so the check shows the record is per file and
        // not per folder.
        assertFalse(ignoredIn(ignored, "photo_cat", "4001.jpg"));
    }

    private static boolean ignoredIn(IgnoredMediaSource ignored, String screenName, String fileName) throws InterruptedException {
        // runBlocking runs the suspend function exists on the calling thread and hands back its
        // result as an Object, hence the Boolean cast. "photo" is passed as the first argument for
        // every file.
        return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ignored.exists("photo", screenName, fileName, continuation));
    }

    @Test
    public void aTapOpensTheViewerAtThatMedia() {
        save("photo_cat", "4001.jpg");
        save("photo_cat", "4004.png");
        save("photo_cat", "4005.jpg");
        StorageEntryFragment fragment = open(true);
        waitFor("the grid", () -> StorageEntryFragment.getAdapter(fragment).getItemCount() == 3);
        // Position 2 holds 4001.jpg, the first insert, so the viewer should open on page 2 of 3.
        cell(fragment, 2).performClick();
        assertEquals(2, viewerPosition(fragment));
    }

    @Test
    public void withoutThePermissionTheRetryButtonAsksForItAndTheGrantShowsTheMedia() {
        Uri saved = save("photo_cat", "4001.jpg");
        StorageEntryFragment fragment = open(false);
        StorageEntryBindingImpl binding = (StorageEntryBindingImpl) fragment.binding;
        // The wait lets the data binding flush its pending changes so the visibility checks see
        // the bound state.
        waitFor("the bindings", () -> !binding.hasPendingBindings());
        assertEquals(View.VISIBLE, binding.contentContainer.getVisibility());
        // Without the permission the filter item stays hidden.
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.show_filter).isVisible());
        binding.refreshButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the request made through the activity; its requestCode and
        // permissions are replayed in the reply below.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // the user allows it
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        // The shadow grant above comes first so that any later permission check in the app also
        // sees it.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        waitFor("the media", () -> StorageEntryFragment.getAdapter(fragment).getItemCount() == 1);
        assertEquals(List.of(saved), gridUris(fragment));
        // Once the media loads, the container that was visible without the permission is GONE.
        assertEquals(View.GONE, binding.contentContainer.getVisibility());
    }
}
