/*
 * Describes one media variant in Parcel form: a nullable bitrate, then content_type and url. The
 * bitrate is stored as a 1/0 flag followed by its value only when present.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class Variant(
    val bitrate: Int?,
    val content_type: String,
    val url: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The flag 1 is written inside the branch before the value is returned. A bitrate of
        // 832000 therefore writes 1 then 832000, and null writes just the 0 from the else branch
        // via the writeInt below.
        val bitrateOrAbsentFlag = if (bitrate != null) {
            dest.writeInt(1)
            bitrate
        } else {
            0
        }
        dest.writeInt(bitrateOrAbsentFlag)

        dest.writeString(content_type)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Variant> = object : Parcelable.Creator<Variant> {
            override fun createFromParcel(source: Parcel): Variant {
                return Variant(
                    if (source.readInt() != 0) {
                        source.readInt()
                    } else {
                        null
                    },
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Variant?> {
                return arrayOfNulls(size)
            }
        }
    }
}
