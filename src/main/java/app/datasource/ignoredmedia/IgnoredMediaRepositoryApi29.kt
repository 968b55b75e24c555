/*
 * Tracks media the user chose to ignore, keyed by relative directory path plus file name. exists
 * derives the relative path from the media type and sub directory and counts matching rows;
 * insertEntry stores a MediaStoreEntry under the same two keys.
 */
package app.datasource.ignoredmedia

import app.datasource.dao.IgnoredMediaDao
import app.datasource.dao.insert
import app.datasource.dao.searchCount
import app.util.buildRelativePath
import me.solririx.tweetfabmedias.datasource.database.AppDatabase
import me.solririx.tweetfabmedias.datasource.model.database.IgnoredMedia
import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry

class IgnoredMediaRepositoryApi29(appDatabase: AppDatabase) : IgnoredMediaSource {

    private val ignoredMediaDao: IgnoredMediaDao = appDatabase.ignoredMediaDao()

    override suspend fun exists(
        mediaType: String?,
        subDirName: String?,
        fileName: String?
    ): Boolean {
        // If any part is missing, no lookup is possible, so the media counts as not ignored.
        if (mediaType == null) return false
        if (subDirName == null) return false
        if (fileName == null) return false
        // Relative path of the media type's sub directory
        val path = buildRelativePath(mediaType, subDirName)
        // A null count from the DAO is treated as zero matches.
        val count = ignoredMediaDao.searchCount(path, fileName) ?: 0
        return count > 0
    }

    override suspend fun insertEntry(entry: MediaStoreEntry): Long {
        // Entries missing either key are skipped and 0 is returned without inserting.
        val relativePath = entry.relativePath ?: return 0L
        val displayName = entry.displayName ?: return 0L
        return ignoredMediaDao.insert(IgnoredMedia(relativePath, displayName))
    }
}
