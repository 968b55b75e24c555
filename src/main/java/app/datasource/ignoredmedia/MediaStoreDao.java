package app.datasource.ignoredmedia;

import android.net.Uri;

import g.r;

import java.util.List;

import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry;

public interface MediaStoreDao {
    public Object getEntry(Uri uri, g.v.d<? super MediaStoreEntry> continuation);

    public Object getEntries(String tweetType, g.v.d<? super List<MediaStoreEntry>> continuation);

    /**
     * limit and offset page through the entries of one tweet type.
     */
    public Object getEntriesPage(String tweetType, int limit, int offset, g.v.d<? super List<MediaStoreEntry>> continuation);

    public Object deleteEntry(Uri uri, g.v.d<? super r> continuation);

    /**
     * tweetTime is a boxed Long, so callers may pass null for it.
     */
    public Object addEntry(String title, String type, String tweetId, String tweetType, Long tweetTime, g.v.d<? super Uri> continuation);

    public Object countEntries(String tweetType, g.v.d<? super Integer> continuation);

    public Object entryExists(String name, String type, String title, g.v.d<? super Boolean> continuation);

    public Object searchEntries(String tweetType, String nameQuery, int limit, int offset, g.v.d<? super List<MediaStoreEntry>> continuation);

    /**
     * Takes the same tweetType and nameQuery filters as searchEntries, so counts and pages can be
     * paired.
     */
    public Object countMatching(String tweetType, String nameQuery, g.v.d<? super Integer> continuation);
}
