/*
 * Downloads media over HTTP into a per-type, per-subdirectory file, registers it in the legacy
 * MediaStore by absolute file path, and answers counts, existence checks, listings and deletes by
 * matching that path column. Every public operation first checks the storage permissions and
 * returns an empty result (null, 0, false or an empty list) when they are missing or required
 * arguments are null. File locations come from resolveFile and getFile, which delegate to the
 * resolver helpers, so the paths written and the paths queried come from the same functions. Only
 * the media types "photo", "video" and "animated_gif" map to a MediaStore table.
 */
package app.datasource.ignoredmedia

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore
import app.datasource.resolver.MediaFileResolver
import app.datasource.resolver.buildMediaFile
import app.datasource.resolver.getDirectory
import app.system.Permissions
import app.system.hasPermissions
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Implements both the DAO and the file resolver, so it passes itself to buildMediaFile and
 * getDirectory when building paths.
 */
class MediaStoreRepositoryLegacy(
    private val context: Context
) : MediaStoreDao, MediaFileResolver {

    /**
     * ファイルを指定されたディレクトリに保存し、MediaStoreに登録する。
     */
    override suspend fun addEntry(
        mediaUrl: String?,
        mediaType: String?,
        subDirName: String?,
        fileName: String?,
        dateAddedMs: Long?
    ): Uri? {
        if (mediaType == null || mediaUrl == null || subDirName == null || fileName == null) {
            return null
        }

        // ストレージ権限チェック。なければ弾く。
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) {
            return null
        }

        // mediaUrlから入力ストリームを取得する
        val client = OkHttpClient()
        val request = Request.Builder().url(mediaUrl).build()
        // The blocking call runs on the IO dispatcher, so addEntry can be called from the main
        // thread.
        val response = withContext(Dispatchers.IO) { FirebasePerfOkHttpClient.execute(client.newCall(request)) }
        // isSuccessful covers only 2xx codes. Any other status throws before a file is
        // created, and every way out closes the response.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code}. mediaUrl:=$mediaUrl")
        }

        // mediaUrlから取得した情報をデータ保存用ディレクトリにコピーする
        val inputStream = response.body?.source()?.inputStream()
            ?: throw IOException("response body was null. mediaUrl:=$mediaUrl")
        // The file is created on the IO dispatcher below and then written to in 4 KiB chunks.
        val outputFile: File
        val buffer = ByteArray(1024 * 4)
        outputFile = getFile(mediaType, subDirName, fileName)
        var bytesRead = 0

        // ディレクトリが作成できなければ真っ当にエラーで弾く
        if (outputFile.parentFile?.exists() != true && outputFile.parentFile?.mkdirs() != true) {
            response.close()
            return null
        }

        // The body is read and the file written off the main thread.
        withContext(Dispatchers.IO) { inputStream.use { FileOutputStream(outputFile).use { outputStream ->
            while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
        } } }

        // MediaStoreに登録する。ただし権限がなければ弾く。
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) {
            return null
        }
        // Any media type other than photo, video or animated_gif makes this throw
        // IllegalArgumentException, after the file has already been written.
        val uri = getContentUri(mediaType)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.TITLE, fileName)
            when (mediaType) {
                "photo" -> put(MediaStore.MediaColumns.MIME_TYPE, "image/*")
                "video", "animated_gif" -> put(MediaStore.MediaColumns.MIME_TYPE, "video/*")
            }
            // For example, 1_700_000_000_123 ms is stored as 1_700_000_000. A null dateAddedMs
            // puts a null value.
            put(MediaStore.MediaColumns.DATE_ADDED, dateAddedMs?.div(1000)) // the column holds seconds
            // The absolute path is the key that entryExists, the count methods and the fallback
            // query below all match on.
            put(MediaStore.MediaColumns.DATA, getFile(mediaType, subDirName, fileName).absolutePath)
        }
        val file = getFile(mediaType, subDirName, fileName)
        // A null insert result falls back to looking up an existing row with the same path. For
        // example, a row with _ID 42 yields the table URI with /42 appended. If there is no such
        // row, the result is null.
        return context.contentResolver.insert(uri, values) ?: run {
            // insert()に失敗した場合、ファイルパスが既に登録済みならクエリで補完する
            context.contentResolver.query(
                uri, null,
                "${MediaStore.MediaColumns.DATA} = ?",
                arrayOf(file.absolutePath), null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    ContentUris.withAppendedId(
                        uri, cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))
                    )
                } else {
                    null
                }
            }
        }
    }

    override suspend fun countEntries(mediaType: String?): Int {
        if (mediaType == null) {
            return 0
        }
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) {
            return 0
        }
        val uri = getContentUri(mediaType)
        var result = 0
        // The "%" takes the place of the subdirectory name. The pattern is not escaped, so every
        // subdirectory under this type's directory matches, and any '_' in the path also acts as a
        // one-character wildcard.
        val base = resolveFile(mediaType, "%").absolutePath ?: return 0
        context.contentResolver.query(
            uri,
            null,
            "${MediaStore.MediaColumns.DATA} LIKE ?",
            arrayOf(base),
            null,
            null
        )?.use { cursor ->
            result = cursor.count
        }
        return result
    }

    override suspend fun entryExists(mediaType: String?, subDirName: String?, fileName: String?): Boolean {
        if (mediaType == null || subDirName == null || fileName == null) {
            return false
        }
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) {
            return false
        }
        // Matches the exact absolute path that addEntry stored, so it finds only files registered
        // through the same getFile mapping.
        val uri = getContentUri(mediaType)
        val file = getFile(mediaType, subDirName, fileName)
        var count = 0
        context.contentResolver.query(
            uri,
            null,
            MediaStore.Files.FileColumns.DATA + " = ?",
            arrayOf(file.absolutePath),
            null,
            null
        )?.use { cursor ->
            count = cursor.count
        }
        return count > 0
    }

    override suspend fun countMatching(mediaType: String?, subDirName: String?): Int {
        if (mediaType == null || subDirName == null) {
            return 0
        }
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) {
            return 0
        }
        val uri = getContentUri(mediaType)
        var result = 0
        // Example: a base of /x/a_b becomes the pattern /x/a\_b/%, which matches /x/a_b/1.jpg but
        // not /x/aXb/1.jpg.
        val base = resolveFile(mediaType, subDirName).absolutePath ?: return 0
        // The directory's own '_' and '%' are escaped, so only the trailing % is a wildcard.
        context.contentResolver.query(
            uri,
            null,
            "${MediaStore.MediaColumns.DATA} LIKE ? ESCAPE '\\'",
            arrayOf("${escapeLike(base)}/%"),
            null,
            null
        )?.use { cursor ->
            result = cursor.count
        }
        return result
    }

    /**
     * Returns only the first row the URI yields. A missing row or a null cursor gives null.
     */
    override suspend fun getEntry(uri: Uri?): MediaStoreEntry? {
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) {
            return null
        }
        context.contentResolver.query(
            uri, null, null,
            null, null, null
        )
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return MediaStoreEntry(uri!!, cursor)
                }
            }
        return null
    }

    override suspend fun getEntries(mediaType: String?): List<MediaStoreEntry> {
        if (mediaType == null) {
            return emptyList()
        }
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) {
            return emptyList()
        }
        val uri = getContentUri(mediaType)
        // Uses the same unescaped "%" pattern as countEntries, so every subdirectory of this media
        // type is included.
        val base = resolveFile(mediaType, "%").absolutePath ?: return emptyList()
        return context.contentResolver.query(
            uri, null,
            "${MediaStore.MediaColumns.DATA} LIKE ?",
            arrayOf(base), "${BaseColumns._ID} DESC", null
        )
            ?.use { cursor ->
                val mediaList = mutableListOf<MediaStoreEntry>()
                if (cursor.moveToFirst()) {
                    do {
                        val id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))
                        mediaList.add(MediaStoreEntry(uri, id, cursor))
                    } while (cursor.moveToNext())
                }

                // メディアストアのエントリーからディレクトリ情報を取得し、
                // 同一ディレクトリからダウンロードされたファイルを重複排除する
                val dirSet = mutableSetOf<File?>()
                val list = mutableListOf<MediaStoreEntry>()
                mediaList.forEach { media ->
                    val dir = File(media.data ?: "").parentFile
                    // Keeps only the first, highest-_ID entry for each parent directory. For
                    // example, ids 9 and 8 in dir A and 7 in dir B give [9, 7]. Every entry whose
                    // data is null has a null parent directory, so they share one key and only the
                    // first is kept.
                    if (dirSet.add(dir)) {
                        list.add(media)
                    }
                }

                return@use list
            } ?: mutableListOf()
    }

    override suspend fun getEntriesPage(
        mediaType: String?,
        limit: Int,
        offset: Int
    ): List<MediaStoreEntry> {
        if (mediaType == null) {
            return emptyList()
        }
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) {
            return emptyList()
        }
        val uri = getContentUri(mediaType)
        val base = resolveFile(mediaType, "%").absolutePath ?: return emptyList()
        return context.contentResolver.query(
            uri, null,
            "${MediaStore.MediaColumns.DATA} LIKE ?",
            arrayOf(base), "${BaseColumns._ID} DESC LIMIT $limit OFFSET $offset", null
        )?.use { cursor ->
            val mediaList = mutableListOf<MediaStoreEntry>()
            // A fresh cursor sits before the first row, so moveToNext alone visits every row.
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))
                mediaList.add(MediaStoreEntry(uri, id, cursor))
            }
            mediaList
        } ?: mutableListOf()
    }

    override suspend fun deleteEntry(uri: Uri?) {
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) {
            return
        }
        // The URI is passed straight to the resolver. Only the MediaStore row is targeted, and no
        // file is removed by this code.
        context.contentResolver.delete(uri, null, null)
    }

    /**
     * The directory for one subdirectory of a media type. The query methods also pass "%" as
     * subDirName to build LIKE patterns.
     */
    override fun resolveFile(mediaType: String, subDirName: String): File {
        return getDirectory(mediaType, subDirName)
    }

    override suspend fun searchEntries(
        mediaType: String?,
        subDirName: String?,
        limit: Int,
        offset: Int
    ): List<MediaStoreEntry> {
        if (mediaType == null || subDirName == null) {
            return emptyList()
        }
        if (!context.hasPermissions(*Permissions.STORAGE_PERMISSIONS)) {
            return emptyList()
        }
        val uri = getContentUri(mediaType)
        val base = resolveFile(mediaType, subDirName).absolutePath ?: return emptyList()
        // Uses the same escaped prefix pattern as countMatching, with the same newest-first paging
        // as getEntriesPage.
        return context.contentResolver.query(
            uri, null,
            "${MediaStore.MediaColumns.DATA} LIKE ? ESCAPE '\\'",
            arrayOf("${escapeLike(base)}/%"), "${BaseColumns._ID} DESC LIMIT $limit OFFSET $offset", null
        )?.use { cursor ->
            val mediaList = mutableListOf<MediaStoreEntry>()
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))
                mediaList.add(MediaStoreEntry(uri, id, cursor))
            }
            mediaList
        } ?: mutableListOf()
    }

    /**
     * Backslashes are escaped first so the escapes added for '%' and '_' are not doubled. For
     * example, a_b%c becomes a\_b\%c, to be used with ESCAPE '\'.
     */
    private fun escapeLike(path: String) = path.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")

    /** 指定した[mediaType]に対応するMediaStoreのURI */
    fun getContentUri(mediaType: String): Uri {
        return when (mediaType) {
            "photo" -> {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            "video", "animated_gif" -> {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            else -> throw IllegalArgumentException("unsupported media type.")
        }
    }

    /** 指定したファイルの情報を構築する */
    fun getFile(mediaType: String, subDirName: String, fileName: String): File =
        buildMediaFile(this, mediaType, subDirName, fileName)
}
