/*
 * Robolectric test of IgnoredMediaRepositoryApi29 against the Room database from
 * ModuleProviders.provideAppDatabase. It builds a MediaStoreEntry from a one-row MatrixCursor and
 * inserts it twice. It checks exists before and after, keyed by media type, folder name and file
 * name, with each suspend call run through runBlocking.
 */
package app.datasource.ignoredmedia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.di.module.DatabaseModule;
import g.a.a.a.v0.m.k1.ModuleProviders;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import me.solririx.tweetfabmedias.datasource.database.AppDatabase;
import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Deleted media recorded as ignored in the app's Room database (ModuleProviders.provideAppDatabase) and found again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IgnoredMediaRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so each test gets its own database, which
     * tearDown closes.
     */
    private final AppDatabase database = ModuleProviders.provideAppDatabase(new DatabaseModule(), context);

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * runBlocking runs a Kotlin suspend call from Java: the lambda receives the continuation k and
     * passes it as the call's last argument, and the result comes back typed as T.
     */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    /**
     * The cursor's columns follow MediaStore's media columns, so the entry reads this row the way
     * it reads a query result.
     */
    private static MediaStoreEntry entry(String relativePath, String displayName) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.IS_PENDING, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.ORIENTATION, MediaStore.MediaColumns.OWNER_PACKAGE_NAME, MediaStore.MediaColumns.VOLUME_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        // ID 7 matches the last segment of the content URI, the title 4001 matches the file name
        // 4001.jpg, and the volume is external_primary.
        cursor.addRow(new Object[] {7, null, displayName, "4001", 1704067200L, 1704067200L, null, "image/jpeg", relativePath,
                0, null, null, 0, null, "external_primary"});
        // A new MatrixCursor starts before its first row, so it must be moved onto the row before
        // MediaStoreEntry reads it.
        cursor.moveToFirst();
        MediaStoreEntry entry = new MediaStoreEntry(Uri.parse("content://media/external/images/media/7"), cursor);
        cursor.close();
        return entry;
    }

    @Test
    public void deletedMediaIsIgnoredAfterwards() throws Exception {
        IgnoredMediaRepositoryApi29 repository = new IgnoredMediaRepositoryApi29(database);
        // Nothing has been inserted yet, so the lookup is false.
        assertFalse(run((scope, k) -> repository.exists("photo", "photo_cat", "4001.jpg", k)));

        run((scope, k) -> repository.insertEntry(entry("Pictures/TweetFabMedias/photo_cat/", "4001.jpg"), k));
        // a second delete of a same-named file records it again without failing
        run((scope, k) -> repository.insertEntry(entry("Pictures/TweetFabMedias/photo_cat/", "4001.jpg"), k));

        assertTrue(run((scope, k) -> repository.exists("photo", "photo_cat", "4001.jpg", k)));
        // The folder name photo_cat comes from the relative path
        // Pictures/TweetFabMedias/photo_cat/. Asking for video_dog with the same file name gives
        // false, so the folder takes part in the match.
        assertFalse(run((scope, k) -> repository.exists("photo", "video_dog", "4001.jpg", k)));
    }
}
