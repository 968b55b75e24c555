/*
 * Declares the suspend contract of a media-entry source: exists checks for an entry by type, sub
 * directory and file name, and insertEntry adds one and returns an implementation-defined Long.
 */
package app.datasource.ignoredmedia

import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry

// Written in Kotlin (it was Java taking Continuation parameters) so that its Kotlin implementations
// and callers see the members as the suspend functions they implement and call.
interface IgnoredMediaSource {
    /**
     * Takes the same mediaType, subDirName and fileName triple as the DAO's entryExists.
     */
    suspend fun exists(mediaType: String?, subDirName: String?, fileName: String?): Boolean

    suspend fun insertEntry(entry: MediaStoreEntry): Long
}
