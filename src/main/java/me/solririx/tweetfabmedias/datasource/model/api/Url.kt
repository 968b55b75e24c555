/*
 * Wraps a list of UrlX values for parceling as a count followed by each element written in place,
 * with no per-element null flag.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class Url(
    val urls: List<UrlX>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(urls.size)
        for (url in urls) {
            // Each element appends its own fields straight after the previous one, so UrlX's write
            // and read order must stay in step.
            url.writeToParcel(dest, 0 )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Url> = object : Parcelable.Creator<Url> {
            override fun createFromParcel(source: Parcel): Url {
                // An empty list writes a count of 0, so the loop never runs and an empty list is
                // rebuilt.
                var size = source.readInt()
                val mutableList: MutableList<UrlX> = mutableListOf()
                while (size != 0) {
                    // Each UrlX consumes exactly the fields its own writeToParcel emitted, which
                    // leaves the parcel position at the start of the next element.
                    mutableList.add(UrlX.CREATOR.createFromParcel(source))
                    size--
                }
                return Url(
                    mutableList
                )
            }

            override fun newArray(size: Int): Array<Url?> {
                return arrayOfNulls(size)
            }
        }
    }
}
