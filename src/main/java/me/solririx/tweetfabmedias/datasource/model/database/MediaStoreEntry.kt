/*
 * Wraps one MediaStore row by reading its columns from a Cursor into typed properties. Every value
 * is read once, while the constructor runs, from the row the cursor is on at that moment. The
 * cursor must already be moved to a row, and moving it later does not change an entry. The content
 * URI is either passed in ready-made or built from a base URI and an id.
 */
package me.solririx.tweetfabmedias.datasource.model.database

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

class MediaStoreEntry(
    val contentUri: Uri,
    private val cursor: Cursor
) {
    constructor(
        externalStorageUri: Uri,
        id: Long,
        cursor: Cursor
    ) : this(
        contentUri = ContentUris.withAppendedId(externalStorageUri, id),
        cursor = cursor
    )

    /**
     * Read with getInt and with no NULL check, unlike the properties below.
     */
    val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
    /**
     * Each optional column is checked with isNull first, so a NULL value becomes Kotlin null
     * instead of whatever the typed getter would return for it.
     */
    val data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getString(columnIndex)
        }
    }
    val displayName = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getString(columnIndex)
        }
    }
    val title = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getString(columnIndex)
        }
    }
    /**
     * Date columns are read as Long; the isNull check keeps an absent date as null, distinct from
     * a stored 0.
     */
    val dateAdded = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getLong(columnIndex)
        }
    }
    val dateModified = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getLong(columnIndex)
        }
    }
    val dateTaken = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getLong(columnIndex)
        }
    }
    val mimeType = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getString(columnIndex)
        }
    }
    /**
     * Read as a raw Int, not converted to Boolean.
     */
    val isPending = cursor.getColumnIndex(MediaStore.MediaColumns.IS_PENDING).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getInt(columnIndex)
        }
    }
    val ownerPackageName = cursor.getColumnIndex(MediaStore.MediaColumns.OWNER_PACKAGE_NAME).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getString(columnIndex)
        }
    }
    val volumeName = cursor.getColumnIndex(MediaStore.MediaColumns.VOLUME_NAME).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getString(columnIndex)
        }
    }
    val relativePath = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getString(columnIndex)
        }
    }
    val bucketId = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getInt(columnIndex)
        }
    }
    val bucketDisplayName = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME).let { columnIndex ->
        if (cursor.isNull(columnIndex)) {
            null
        } else {
            cursor.getString(columnIndex)
        }
    }
    /**
     * Read as a raw Int; null when the row has no orientation value.
     */
    val orientation =
        cursor.getColumnIndex(MediaStore.MediaColumns.ORIENTATION).let { columnIndex ->
            if (cursor.isNull(columnIndex)) {
                null
            } else {
                cursor.getInt(columnIndex)
            }
        }
}
