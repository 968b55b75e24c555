/*
 * Room entity that records media to ignore. Each entry is keyed by one identify string, built
 * either from a full file path or from a relative path plus a display name.
 */
package me.solririx.tweetfabmedias.datasource.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = IgnoredMedia.TABLE_NAME)
class IgnoredMedia(
    @PrimaryKey
    @ColumnInfo(name = Columns.IDENTIFY)
    val identify: String,

    @ColumnInfo(name = Columns.DATA)
    val data: String? = null,

    @ColumnInfo(name = Columns.RELATIVE_PATH)
    val relativePath: String? = null,

    @ColumnInfo(name = Columns.DISPLAY_NAME)
    val displayName: String? = null,
) {
    /**
     * Path-based form: the path itself becomes the key, so two entries with the same path share
     * one primary key.
     */
    constructor(data: String) : this(
        identify = data,
        data = data,
        relativePath = null,
        displayName = null
    )

    /**
     * The key joins the two parts with a slash, e.g. relativePath Pictures and displayName a.jpg
     * give Pictures/a.jpg.
     */
    constructor(relativePath: String, displayName: String) : this(
        identify = "$relativePath/$displayName",
        data = null,
        relativePath = relativePath,
        displayName = displayName
    )

    object Columns {
        const val IDENTIFY = "identify"
        const val DATA = "DATA"
        const val RELATIVE_PATH = "relative_path"
        const val DISPLAY_NAME = "display_name"
    }

    companion object {
        const val TABLE_NAME = "ignored_media"
    }
}
