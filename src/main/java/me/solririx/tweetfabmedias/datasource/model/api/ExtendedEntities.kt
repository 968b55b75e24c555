/*
 * Parcelable list of media, written as a count followed by each item and read back by the parcel
 * constructor in the same order.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class ExtendedEntities(val media: List<Media>): Parcelable {
    /**
     * The count read first sets how many Media are built, so an empty list round-trips as a single
     * 0.
     */
    constructor(parcel: Parcel) : this(List(parcel.readInt()) { Media.CREATOR.createFromParcel(parcel) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(media.size)
        for (item in media) {
            item.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtendedEntities> {
        override fun createFromParcel(parcel: Parcel): ExtendedEntities {
            return ExtendedEntities(parcel)
        }

        override fun newArray(size: Int): Array<ExtendedEntities?> {
            return arrayOfNulls(size)
        }
    }
}
