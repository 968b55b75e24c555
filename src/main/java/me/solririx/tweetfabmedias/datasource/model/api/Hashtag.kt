/*
 * Parcelable hashtag holding an optional index list and its text. Indices go through a presence
 * flag and then a long array, with the text after them. Reading must therefore take the flag, then
 * the array if the flag is set, then the string.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class Hashtag(
    val indices: List<Long>?,
    val text: String
): Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.createLongArray()?.toList() else null,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (indices != null) {
            parcel.writeInt(1)
            parcel.writeLongArray(indices.toLongArray())
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Hashtag> {
        override fun createFromParcel(parcel: Parcel): Hashtag {
            return Hashtag(parcel)
        }

        override fun newArray(size: Int): Array<Hashtag?> {
            return arrayOfNulls(size)
        }
    }
}
