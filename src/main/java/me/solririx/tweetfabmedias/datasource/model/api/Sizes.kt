/*
 * Sizes carries up to four Size values and flattens them into an Android Parcel in a fixed order:
 * large, medium, small, then thumb. writeToParcel and CREATOR.createFromParcel must agree on that
 * order and on the presence flags, because a Parcel is read back sequentially with no field names.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class Sizes(
    val large: Size?,
    val medium: Size?,
    val small: Size?,
    val thumb: Size
) : Parcelable {

    // Each nullable value is preceded by an int flag: 1 when present, 0 when null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (large != null) {
            parcel.writeInt(1)
            large.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (medium != null) {
            parcel.writeInt(1)
            medium.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (small != null) {
            parcel.writeInt(1)
            small.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // thumb is non-nullable, so it is written with no presence flag, and the reader parses it
        // unconditionally as the last value.
        thumb.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Sizes> {
        override fun createFromParcel(parcel: Parcel): Sizes {
            // Kotlin evaluates constructor arguments left to right, so each flag is read just
            // before the Size it guards, in the same order they were written.
            return Sizes(
                if (parcel.readInt() != 0) Size.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Size.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Size.CREATOR.createFromParcel(parcel) else null,
                Size.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Sizes?> {
            return arrayOfNulls(size)
        }
    }
}
