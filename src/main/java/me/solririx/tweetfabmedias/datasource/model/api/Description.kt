/*
 * Parcelable holder for the URL entities of a description.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class Description(
    val urls: List<UrlX>
): Parcelable {
    /**
     * Reads the count written by writeToParcel, then that many UrlX entries; both sides must keep
     * the same order.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { UrlX.CREATOR.createFromParcel(parcel) }) {
    }

    /**
     * Writes the size first so the reader knows how many entries follow; an empty list writes only
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(urls.size)
        for (url in urls) {
            url.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<Description> {
        override fun createFromParcel(parcel: Parcel): Description {
            return Description(parcel)
        }

        override fun newArray(size: Int): Array<Description?> {
            return arrayOfNulls(size)
        }
    }
}
