/*
 * Parcelable URL entity with the same layout as TweetEntitiesUrl, but its indices are Ints and its
 * url may be null. Both directions keep the order display_url, expanded_url, the flagged indices
 * block, then url. Url writes and reads these objects back to back in its list.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class UrlX(
    val display_url: String?,
    val expanded_url: String?,
    val indices: List<Int>?,
    val url: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(display_url)
        dest.writeString(expanded_url)
        // The presence flag plus count lets an empty list (1, 0) be told apart from null (0).
        // Indices are written with writeInt, so the reader must use readInt, not readLong, to stay
        // aligned.
        if (indices != null) {
            dest.writeInt(1)
            dest.writeInt(indices.size)
            for (i in indices) {
                dest.writeInt(i)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlX> = object : Parcelable.Creator<UrlX> {
            override fun createFromParcel(source: Parcel): UrlX {
                val display_url = source.readString()
                val expanded_url = source.readString()
                var indices: MutableList<Int>? = null
                val indicesExist = source.readInt()
                // The count drives how many Ints are read: 1, 2, 5, 9 yields [5, 9].
                if (indicesExist != 0) {
                    var indicesSize = source.readInt()
                    indices = mutableListOf()
                    while (indicesSize != 0) {
                        indices.add(source.readInt())
                        indicesSize--
                    }
                }
                return UrlX(
                    display_url,
                    expanded_url,
                    indices,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<UrlX?> {
                return arrayOfNulls(size)
            }
        }
    }
}
