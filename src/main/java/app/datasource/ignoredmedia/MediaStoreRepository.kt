/*
 * Saves downloaded media into the device's shared MediaStore image or video collection and reads
 * those rows back. addEntry first reserves a row through addEntryInternal with IS_PENDING set, or
 * reuses a pending row with the same path and name. It then streams the HTTP body into that row
 * and clears IS_PENDING. entryExists, countMatching and searchEntries match one sub-directory's
 * exact RELATIVE_PATH, while getEntries, getEntriesPage and countEntries use a LIKE pattern
 * covering every sub-directory under the type's base folder. Every public method except
 * deleteEntry returns null, empty, zero or false when storage permissions are missing.
 */
package app.datasource.ignoredmedia

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import app.system.Permissions
import app.util.buildRelativePath
import app.system.hasPermissions
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * RELATIVE_PATH, IS_PENDING, VOLUME_EXTERNAL_PRIMARY and the Bundle query with limit and offset
 * are all used below, so the class is only valid from Android Q.
 */
@RequiresApi(Build.VERSION_CODES.Q)
internal class MediaStoreRepository(private val context: Context) : MediaStoreDao {

    // Inserts a pending entry and returns its uri, or the uri of an already pending entry
    private suspend fun addEntryInternal(
            mediaType: String, subDirName: String,
            fileName: String?, dateAdded: Long?
    ): Uri? {
        // Returns null without touching MediaStore when fileName is null or storage permissions
        // are missing.
        return fileName
                ?.takeIf { context.hasPermissions(*Permissions.STORAGE_PERMISSIONS) }
                ?.let { _ ->
                    val uri = getContentUri(mediaType = mediaType)
                    // getContentUri above has already thrown for any type other than "photo",
                    // "video" or "animated_gif", so the when below always sets a MIME type.
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                        // Stored without the extension, as the media scanner sets it and entryExists reads it.
                        put(MediaStore.MediaColumns.TITLE, fileName.substringBeforeLast(".", fileName))
                        // MediaStore refuses a wildcard MIME type: take the file's own type when known.
                        val fileMimeType = MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(fileName.substringAfterLast('.', ""))
                        when (mediaType) {
                            "photo" -> put(MediaStore.MediaColumns.MIME_TYPE, fileMimeType ?: "image/*")
                            "video", "animated_gif" -> put(
                                    MediaStore.MediaColumns.MIME_TYPE,
                                    fileMimeType ?: "video/*"
                            )
                        }
                        // A null dateAdded stays null. Otherwise milliseconds are divided down, so
                        // 5000 ms is stored as 5.
                        put(MediaStore.Images.Media.DATE_ADDED, dateAdded?.div(1000)) // the column holds seconds
                        put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                getRelativePath(mediaType = mediaType, subDirName = subDirName)
                        )
                        //writeをpendingにする
                        put(MediaStore.Images.Media.IS_PENDING, 1)
                    }
                    // This is the same value written to RELATIVE_PATH above, so the fallback query
                    // matches the row the insert would have created.
                    val relativePath = getRelativePath(mediaType = mediaType, subDirName = subDirName)
                    // When insert yields no uri, the fallback looks for a row that is still
                    // pending under the same relative path and display name, and returns that
                    // row's uri instead.
                    return@let context.contentResolver.insert(uri, values)
                            ?: let unpublishedImage@{
                                // Arguments bind in order: relativePath, "1" for IS_PENDING, then
                                // the file's own name. Only the first matching row is used.
                                val selection = MediaStore.MediaColumns.RELATIVE_PATH + " = ? AND " + MediaStore.Images.Media.IS_PENDING + " = ? AND " + MediaStore.MediaColumns.DISPLAY_NAME + " = ?"
                                // setIncludePending is needed because pending rows are left out of
                                // ordinary queries, so without it the fallback would never find
                                // the row it looks for.
                                val cursor = context.contentResolver.query(
                                        MediaStore.setIncludePending(uri),
                                        arrayOf("_id"), selection,
                                        arrayOf(relativePath, "1", fileName), null
                                )
                                // use accepts a null cursor, so a failed query and an empty result
                                // both give null.
                                return@unpublishedImage cursor.use {
                                    if (cursor != null && cursor.moveToFirst()) {
                                        // The row's _ID is appended to the collection uri, so id
                                        // 42 gives the collection uri followed by "/42".
                                        ContentUris.withAppendedId(
                                                uri,
                                                cursor.getLong(
                                                        cursor.getColumnIndex(
                                                                MediaStore.Images.Media._ID
                                                        )
                                                )
                                        )
                                    } else null
                                }
                            }
                }
    }

    /**
     * Returns null when an argument is null or permission is missing. It throws
     * NullPointerException when no row could be reserved, and IOException when the download fails
     * or has no body.
     */
    override suspend fun addEntry(
            mediaUrl: String?, mediaType: String?, subDirName: String?,
            fileName: String?, dateAdded: Long?
    ): Uri? {
        if (mediaType == null || mediaUrl == null || subDirName == null) return null
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) return null
        val relativePath = getRelativePath(mediaType = mediaType, subDirName = subDirName)
        val mediaUri = addEntryInternal(
                mediaType = mediaType,
                subDirName = subDirName,
                fileName = fileName,
                dateAdded = dateAdded
        ) ?: kotlin.run {
            // Thrown rather than returned as null, so the caller can tell a MediaStore failure
            // apart from missing arguments.
            throw NullPointerException(
                    "image uri was null. mediaType:=$mediaType, relativePath:=$relativePath"
            )
        }
        // A new client is built on each call, so no connection pool or settings are shared between
        // downloads.
        val client = OkHttpClient()
        val request = Request.Builder().url(url = mediaUrl).build()
        // execute is synchronous: it blocks the calling thread until the response headers arrive,
        // and the body is read below on the same thread.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
        if (!response.isSuccessful) {
            // a failed download is an error for the caller and leaves no pending entry behind
            response.close()
            context.contentResolver.delete(mediaUri, null, null)
            throw IOException("HTTP ${response.code}. mediaType:=$mediaType, relativePath:=$relativePath")
        }
        val inputStream =
                response.body?.source()?.inputStream() ?: throw IOException(
                        "response body was null. mediaType:=$mediaType, relativePath:=$relativePath")
        // Each pass copies at most 4096 bytes, so a 10000-byte body needs at least three reads
        // before read returns -1.
        val buf = ByteArray(4096)
        // Closing the body's stream releases the connection.
        inputStream.use { context.contentResolver.openOutputStream(mediaUri).use { outputStream ->
            while (true) {
                // read returns -1 only at the end of the stream, which ends the loop. Any other
                // count is written out as is.
                val read = inputStream.read(buf)
                if (read == -1) break
                outputStream?.write(buf, 0, read)
            }
        } }
        //書き込み終わったら、pendingをfalseに
        val values = ContentValues().apply {
            // Clearing IS_PENDING publishes the row to other apps. Until then it stays hidden,
            // just as the fallback query in addEntryInternal expects.
            put(MediaStore.Images.Media.IS_PENDING, 0)
        }
        context.contentResolver.update(mediaUri, values, null, null)
        // The uri returned here is the same one reserved in addEntryInternal, now holding the full
        // download.
        return mediaUri
    }


    /**
     * Unlike the other public methods, this one performs no permission check before deleting.
     */
    override suspend fun deleteEntry(contentUri: Uri?) {
        context.contentResolver.delete(contentUri, null, null)
    }

    /**
     * Queries the single row behind contentUri with every column and builds the entry from its
     * first row. It returns null when the cursor is null or empty.
     */
    override suspend fun getEntry(contentUri: Uri?): MediaStoreEntry? {
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) return null

        return context.contentResolver.query(contentUri, null, null, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        MediaStoreEntry(contentUri!!, cursor)
                    } else {
                        null
                    }
                }
    }

    /**
     * Matches on TITLE without the extension, so "clip.mp4" and "clip.webm" in the same directory
     * count as the same entry.
     */
    override suspend fun entryExists(mediaType: String?, subDirName: String?, fileName: String?): Boolean {
        if (mediaType == null || subDirName == null || fileName == null) return false
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) return false

        val contentUri = getContentUri(mediaType = mediaType)
        val relativePath = getRelativePath(mediaType = mediaType, subDirName = subDirName)
        val selection = when (mediaType) {
            "photo", "video", "animated_gif" -> "${MediaStore.MediaColumns.RELATIVE_PATH} = ? AND ${MediaStore.MediaColumns.TITLE} = ?"
            else -> null
        }
        // A name with no dot is kept whole, so "clip" stays "clip" while "clip.mp4" becomes
        // "clip".
        val title = fileName.substringBeforeLast(".", fileName)

        // Elvis binds tighter than >, so a null cursor counts as 0 and yields false. Any count of
        // one or more yields true.
        return context.contentResolver.query(
                contentUri, null,
                selection, arrayOf(relativePath).plus(title),
                null, null
        )?.use { cursor ->
            cursor.count
        } ?: 0 > 0
    }

    /**
     * Counts only rows whose RELATIVE_PATH equals this sub-directory's path exactly. Rows under
     * other sub-directories of the same type are not counted.
     */
    override suspend fun countMatching(mediaType: String?, subDirName: String?): Int {
        if (mediaType == null || subDirName == null) return 0
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) return 0

        return getContentUri(mediaType = mediaType)
                .let { contentUri ->
                    val relativePath = getRelativePath(mediaType = mediaType, subDirName = subDirName)
                    val selection = "${MediaStore.MediaColumns.RELATIVE_PATH} = ?"
                    context.contentResolver.query(
                            contentUri, null, selection,
                            arrayOf(relativePath), null, null
                    )?.use { cursor ->
                        cursor.count
                    } ?: 0
                }
    }

    override suspend fun searchEntries(
            mediaType: String?, subDirName: String?, limit: Int,
            offset: Int
    ): List<MediaStoreEntry> {
        if (mediaType == null || subDirName == null) return emptyList()
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) return emptyList()
        return getContentUri(mediaType = mediaType)
                .let { contentUri ->
                    val relativePath = getRelativePath(mediaType = mediaType, subDirName = subDirName)
                    val selection = "${MediaStore.MediaColumns.RELATIVE_PATH} = ?"
                    // LIMIT and OFFSET go as query arguments (Android 11 rejects them in the sort
                    // clause). With limit 20 and offset 40, rows 41 to 60 are returned, counted
                    // from the highest _ID.
                    val order = "${MediaStore.MediaColumns._ID} DESC"

                    // This overload takes the selection, arguments, sort order, limit and offset
                    // all as one Bundle built by pageArgs.
                    val cursor = context.contentResolver.query(
                            contentUri, null,
                            pageArgs(selection, arrayOf(relativePath), order, limit, offset), null
                    )
                    // A null cursor leaves the list empty.
                    mutableListOf<MediaStoreEntry>().apply {
                        cursor?.use {
                            while (it.moveToNext()) {
                                val id = it.getLong(it.getColumnIndex(MediaStore.MediaColumns._ID))
                                // Each entry gets the collection uri, the row id and the cursor
                                // while it points at that row.
                                add(MediaStoreEntry(externalStorageUri = contentUri, id = id, cursor = cursor))
                            }
                        }
                    }
                }
    }

    /**
     * Returns one entry per sub-directory: rows are read newest _ID first, and distinctBy keeps
     * the first row per relativePath. For ids 9 (dir A), 7 (dir B) and 5 (dir A), the result is 9
     * and 7.
     */
    override suspend fun getEntries(mediaType: String?): List<MediaStoreEntry> {
        if (mediaType == null) return emptyList()
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) return emptyList()
        return getContentUri(mediaType = mediaType)
                .let { contentUri ->
                    val relativePath = getRelativeDirectoryPattern(mediaType = mediaType)
                    val selection = "${MediaStore.MediaColumns.RELATIVE_PATH} LIKE ?"
                    //降順
                    val order = "${MediaStore.MediaColumns._ID} DESC"

                    val cursor = context.contentResolver.query(
                            contentUri, null, selection, arrayOf(relativePath),
                            order, null
                    )
                    // A null cursor makes the whole method return an empty list.
                    cursor?.use {
                        mutableListOf<MediaStoreEntry>().apply {
                            while (it.moveToNext()) {
                                val id = it.getLong(it.getColumnIndex(MediaStore.MediaColumns._ID))
                                add(MediaStoreEntry(externalStorageUri = contentUri, id = id, cursor = cursor))
                            }
                        }
                    }
                            ?.distinctBy { it.relativePath }
                            ?: return emptyList<MediaStoreEntry>()
                }
    }

    /**
     * Uses the same base-folder pattern as getEntries, but returns one entry per media row, paged
     * by limit and offset, with no de-duplication by directory.
     */
    override suspend fun getEntriesPage(mediaType: String?, limit: Int, offset: Int): List<MediaStoreEntry> {
        if (mediaType == null) return emptyList()
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) return emptyList()
        return getContentUri(mediaType = mediaType)
                .let { contentUri ->
                    val relativePath = getRelativeDirectoryPattern(mediaType = mediaType)
                    val selection = "${MediaStore.MediaColumns.RELATIVE_PATH} LIKE ?"
                    // 降順 (DESC) に加えて LIMIT, OFFSET をクエリ引数でかける
                    val order = "${MediaStore.MediaColumns._ID} DESC"

                    val cursor = context.contentResolver.query(
                            contentUri, null,
                            pageArgs(selection, arrayOf(relativePath), order, limit, offset), null
                    )
                    cursor?.use {
                        mutableListOf<MediaStoreEntry>().apply {
                            while (it.moveToNext()) {
                                val id = it.getLong(it.getColumnIndex(MediaStore.MediaColumns._ID))
                                add(MediaStoreEntry(externalStorageUri = contentUri, id = id, cursor = cursor))
                            }
                        }
                    } ?: emptyList()
                }
    }

    /**
     * Counts rows in every sub-directory under the type's base folder, and gives 0 when the cursor
     * is null.
     */
    override suspend fun countEntries(mediaType: String?): Int {
        if (mediaType == null) return 0
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) return 0
        return getContentUri(mediaType = mediaType)
                .let { contentUri ->
                    val relativePath = getRelativeDirectoryPattern(mediaType = mediaType)
                    val selection = "${MediaStore.MediaColumns.RELATIVE_PATH} LIKE ?"

                    val cursor = context.contentResolver.query(
                            contentUri, null, selection, arrayOf(relativePath),
                            null, null
                    )
                    cursor?.use { it.count } ?: 0
                }
    }

    /**
     * Packs the selection, arguments and sort order into the query Bundle. Limit and offset are
     * added as separate int keys rather than being appended to the sort string.
     */
    private fun pageArgs(selection: String, args: Array<String>, order: String, limit: Int, offset: Int) = Bundle().apply {
        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args)
        putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, order)
        putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
        putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
    }

    /**
     * Both "video" and "animated_gif" go to the video collection on the primary external volume.
     * Any other value throws IllegalArgumentException, which every caller reaches before its
     * query.
     */
    fun getContentUri(mediaType: String): Uri {
        return when (mediaType) {
            "photo" -> {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } "video", "animated_gif" -> {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else -> throw IllegalArgumentException("unsupported media type.")
        }
    }

    /**
     * This single helper gives both the path written on insert and the path matched by the
     * exact-path queries, so they stay in agreement.
     */
    fun getRelativePath(mediaType: String, subDirName: String): String {
        return buildRelativePath(mediaType, subDirName)
    }

    /**
     * The trailing % is the SQL LIKE wildcard, so the pattern matches every RELATIVE_PATH that
     * begins with the type's base folder, whatever sub-directory follows.
     */
    fun getRelativeDirectoryPattern(mediaType: String): String {
        return when (mediaType) {
            "photo" -> {
                "${Environment.DIRECTORY_PICTURES}/TweetFabMedias/%"
            } "video", "animated_gif" -> {
            "${Environment.DIRECTORY_MOVIES}/TweetFabMedias/%"
        } else -> throw IllegalArgumentException("unsupported media type.")
        }
    }

}
