/*
 * Tracks ignored media keyed by a single absolute file path. exists builds a File from the media
 * type, sub directory and file name, passing this class as the MediaFileResolver, and counts rows
 * matching its absolute path. insertEntry stores an entry's data path, and resolveFile supplies
 * the directory used for that build.
 */
package app.datasource.ignoredmedia

import app.datasource.dao.IgnoredMediaDao
import app.datasource.dao.insert
import app.datasource.dao.searchCount
import app.datasource.resolver.MediaFileResolver
import app.datasource.resolver.buildMediaFile
import app.datasource.resolver.getDirectory
import me.solririx.tweetfabmedias.datasource.database.AppDatabase
import me.solririx.tweetfabmedias.datasource.model.database.IgnoredMedia
import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry
import java.io.File

class IgnoredMediaRepositoryLegacy(appDatabase: AppDatabase) : IgnoredMediaSource, MediaFileResolver {

    private val ignoredMediaDao: IgnoredMediaDao = appDatabase.ignoredMediaDao()

    override suspend fun exists(
        mediaType: String?,
        subDirName: String?,
        fileName: String?
    ): Boolean {
        if (mediaType == null) return false
        if (subDirName == null) return false
        if (fileName == null) return false
        // The absolute path computed here must match the form stored by insertEntry from
        // entry.data, or the lookup finds nothing.
        val targetFile = buildMediaFile(this, mediaType, subDirName, fileName)
        val count = ignoredMediaDao.searchCount(targetFile.absolutePath) ?: 0
        return count > 0
    }

    override suspend fun insertEntry(entry: MediaStoreEntry): Long {
        // Entries without a data path cannot be matched later, so they are skipped and 0 is
        // returned.
        val data = entry.data ?: return 0L
        return ignoredMediaDao.insert(IgnoredMedia(data))
    }

    /**
     * Used as the resolver when exists calls buildMediaFile with this.
     */
    override fun resolveFile(mediaType: String, subDirName: String): File {
        return getDirectory(mediaType, subDirName)
    }
}
