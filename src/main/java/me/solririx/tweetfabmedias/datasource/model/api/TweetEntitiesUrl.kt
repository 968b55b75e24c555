/*
 * Holds one URL entity from a tweet so it can cross an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and createFromParcel reads them back in exactly that order. The
 * nullable indices list is framed by a 1/0 presence flag and, when present, a count, so a null
 * list and an empty list stay distinct after a round trip.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class TweetEntitiesUrl(
    val display_url: String?,
    val expanded_url: String?,
    val indices: List<Long>?,
    val url: String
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
        // Layout for indices is flag 1, then the count, then each Long: [3, 27] writes 1, 2, 3L,
        // 27L, while null writes a single 0 and nothing else.
        if (indices != null) {
            dest.writeInt(1)
            dest.writeInt(indices.size)
            for (e in indices) {
                dest.writeLong(e)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TweetEntitiesUrl> = object : Parcelable.Creator<TweetEntitiesUrl> {
            override fun createFromParcel(source: Parcel): TweetEntitiesUrl {
                val display_url = source.readString()
                val expanded_url = source.readString()
                var indices: MutableList<Long>? = null
                val indicesExist = source.readInt()
                // Any nonzero flag counts as present, and the count then sets how many Longs are
                // read before url.
                if (indicesExist != 0) {
                    var indicesSize = source.readInt()
                    indices = mutableListOf()
                    while (indicesSize != 0) {
                        indices.add(source.readLong())
                        indicesSize--
                    }
                }
                // url is read last because it was written last, and the !! matches its non-null
                // property type.
                return TweetEntitiesUrl(
                    display_url,
                    expanded_url,
                    indices,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TweetEntitiesUrl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
