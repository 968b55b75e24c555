package app.datasource.ignoredmedia

import android.net.Uri

import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry

// Written in Kotlin (it was Java taking Continuation parameters) so that its Kotlin implementations
// and callers see the members as the suspend functions they implement and call.
interface MediaStoreDao {
    suspend fun getEntry(uri: Uri?): MediaStoreEntry?

    suspend fun getEntries(tweetType: String?): List<MediaStoreEntry>

    /**
     * limit and offset page through the entries of one tweet type.
     */
    suspend fun getEntriesPage(tweetType: String?, limit: Int, offset: Int): List<MediaStoreEntry>

    suspend fun deleteEntry(uri: Uri?)

    /**
     * tweetTime is a boxed Long, so callers may pass null for it.
     */
    suspend fun addEntry(title: String?, type: String?, tweetId: String?, tweetType: String?, tweetTime: Long?): Uri?

    suspend fun countEntries(tweetType: String?): Int

    suspend fun entryExists(name: String?, type: String?, title: String?): Boolean

    suspend fun searchEntries(tweetType: String?, nameQuery: String?, limit: Int, offset: Int): List<MediaStoreEntry>

    /**
     * Takes the same tweetType and nameQuery filters as searchEntries, so counts and pages can be
     * paired.
     */
    suspend fun countMatching(tweetType: String?, nameQuery: String?): Int
}
