/*
 * Wraps one boolean and parcels it as a single int, 1 for true and 0 for false. createFromParcel
 * reads that int back, treating any non-zero value as true.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class Scopes(
    val followers: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Scopes> = object : Parcelable.Creator<Scopes> {
            override fun createFromParcel(source: Parcel) = source.run {
                Scopes(
                    readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Scopes>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt((if (followers) 1 else 0))
        }
    }
}
