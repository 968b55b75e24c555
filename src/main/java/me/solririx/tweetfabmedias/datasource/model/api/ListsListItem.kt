/*
 * Models a list entry with all-nullable fields and makes it Parcelable for passing between Android
 * components. writeToParcel flattens the fields in sequence, CREATOR reads them back the same way,
 * and the nested User goes through its own Parcelable code.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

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

    // Written in constructor order; read back in the same order by CREATOR.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(created_at)
        parcel.writeString(description)
        // Nullable Boolean, Long and Int go through writeValue, which stores a type tag before the
        // value and can record null, unlike the primitive writers.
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
        // A null user is stored as a marker and read back as null.
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListsListItem> {
        override fun createFromParcel(parcel: Parcel): ListsListItem {
            // The loader lets readValue and readParcelable resolve classes, User in particular.
            val loader = ListsListItem::class.java.classLoader
            // Reads must follow the write order exactly; a shift would fill the wrong field or
            // fail a cast.
            return ListsListItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Boolean?,
                parcel.readString(),
                parcel.readValue(loader) as Long?,
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readString(),
                parcel.readParcelable(loader)
            )
        }

        override fun newArray(size: Int): Array<ListsListItem?> {
            return arrayOfNulls(size)
        }
    }
}
