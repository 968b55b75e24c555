package app.datasource.ignoredmedia

import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry

// Written in Kotlin (it was Java taking Continuation parameters) so that its Kotlin implementations
// and callers see the members as the suspend functions they implement and call.
interface MediaStoreSource {
    /**
     * Takes the same name, type and title triple as the DAO's entryExists.
     */
    suspend fun exists(name: String?, type: String?, title: String?): Boolean

    suspend fun insertEntry(record: MediaStoreEntry): Long
}
