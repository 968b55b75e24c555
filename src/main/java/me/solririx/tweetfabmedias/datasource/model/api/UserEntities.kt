/*
 * Pairs a required Description with an optional Url for parceling. The Description's own fields
 * come first, then a 1/0 flag, and only after a 1 come the Url's count and elements.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class UserEntities(
    val description: Description,
    val url: Url?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Description gets no presence flag, so it must be non-null and is always read first.
        description.writeToParcel(dest, 0)
        if (url != null) {
            dest.writeInt(1)
            url.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserEntities> = object : Parcelable.Creator<UserEntities> {
            override fun createFromParcel(source: Parcel): UserEntities {
                return UserEntities(
                    Description.CREATOR.createFromParcel(source),
                    if (source.readInt() != 0) {
                        Url.CREATOR.createFromParcel(source)
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<UserEntities?> {
                return arrayOfNulls(size)
            }
        }
    }
}
