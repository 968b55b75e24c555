/*
 * Holds a resize string plus height and width ints, parcelled in the order resize, h, w.
 * createFromParcel must read them in the same order, because swapping the two readInt calls would
 * silently exchange height and width.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class Size(
    val resize: String?,
    val h: Int,
    val w: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Size> = object : Parcelable.Creator<Size> {
            override fun createFromParcel(source: Parcel) = source.run {
                Size(
                    readString(),
                    readInt(),
                    readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Size>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A null resize is recorded by writeString itself, so no presence flag is needed.
            writeString(resize)
            writeInt(h)
            writeInt(w)
        }
    }
}
