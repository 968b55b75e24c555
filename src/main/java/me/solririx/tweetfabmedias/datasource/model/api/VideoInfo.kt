/*
 * Describes a video by aspect ratio, optional length in milliseconds and variants, and copies it
 * to and from an Android Parcel. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Definition of api.Tweet#VideoInfo
 */
data class VideoInfo(
    val aspect_ratio: List<Int>,
    val duration_millis: Long?,
    val variants: List<Variant>
) : Parcelable {
    /**
     * Each list is read as a count, then that many items.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } },
        if (parcel.readInt() != 0) parcel.readLong() else null,
        mutableListOf<Variant>().apply { repeat(parcel.readInt()) { add(Variant.CREATOR.createFromParcel(parcel)) } }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(aspect_ratio.size)
        aspect_ratio.forEach { parcel.writeInt(it) }
        // A 1 or 0 flag comes before the duration so that null survives the round trip: 1500
        // writes 1 then 1500, and null writes only 0.
        duration_millis?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeInt(variants.size)
        variants.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(parcel: Parcel): VideoInfo {
            return VideoInfo(parcel)
        }

        override fun newArray(size: Int): Array<VideoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
