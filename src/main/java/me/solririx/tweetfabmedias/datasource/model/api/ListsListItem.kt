package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Property names keep the API's snake_case keys, and every field is nullable, so callers must
 * handle absent values.
 */
data class ListsListItem(
        val created_at: String?,
        val description: String?,
        val following: Boolean?,
        val full_name: String?,
        val id: Long?,
        val id_str: String?,
        val member_count: Int?,
        val mode: String?,
        val name: String?,
        val slug: String?,
        val subscriber_count: Int?,
        val uri: String?,
        val user: User?
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; readValue keeps the nulls.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(created_at)
        parcel.writeString(description)
        parcel.writeValue(following)
        parcel.writeString(full_name)
        parcel.writeValue(id)
        parcel.writeString(id_str)
        parcel.writeValue(member_count)
        parcel.writeString(mode)
        parcel.writeString(name)
        parcel.writeString(slug)
        parcel.writeValue(subscriber_count)
        parcel.writeString(uri)
        if (user != null) {
            parcel.writeInt(1)
            user.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListsListItem> {
        override fun createFromParcel(parcel: Parcel): ListsListItem {
            return ListsListItem(parcel)
        }

        override fun newArray(size: Int): Array<ListsListItem?> {
            return arrayOfNulls(size)
        }
    }
}
