/*
 * Declares the suspend operations callers use on stored media entries: lookup and deletion by Uri,
 * listing, paging and counting by media type, adding an entry from its URL, type, sub directory,
 * name and time, and filtered search. Every reference parameter is nullable, which leaves null
 * handling to the implementation.
 */
package app.datasource.ignoredmedia

import android.net.Uri

import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry

// Written in Kotlin (it was Java taking Continuation parameters) so that its Kotlin implementations
// and callers see the members as the suspend functions they implement and call.
interface MediaStoreDao {
    suspend fun getEntry(uri: Uri?): MediaStoreEntry?

    suspend fun getEntries(mediaType: String?): List<MediaStoreEntry>

    /**
     * limit and offset page through the entries of one media type.
     */
    suspend fun getEntriesPage(mediaType: String?, limit: Int, offset: Int): List<MediaStoreEntry>

    suspend fun deleteEntry(uri: Uri?)

    /**
     * dateAdded is a boxed Long, so callers may pass null for it.
     */
    suspend fun addEntry(mediaUrl: String?, mediaType: String?, subDirName: String?, fileName: String?, dateAdded: Long?): Uri?

    suspend fun countEntries(mediaType: String?): Int

    suspend fun entryExists(mediaType: String?, subDirName: String?, fileName: String?): Boolean

    /**
     * For example, with 45 matches and limit 20, offsets 0, 20 and 40 return three pages of 20, 20
     * and 5 entries.
     */
    suspend fun searchEntries(mediaType: String?, subDirName: String?, limit: Int, offset: Int): List<MediaStoreEntry>

    /**
     * Takes the same mediaType and subDirName filters as searchEntries, so counts and pages can be
     * paired.
     */
    suspend fun countMatching(mediaType: String?, subDirName: String?): Int
}
