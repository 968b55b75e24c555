/*
 * Represents a user mention and writes it to a Parcel field by field. The nullable id and indices
 * each get a 1/0 presence flag, while the strings rely on the Parcel's own null handling. The
 * reader mirrors the writer's order exactly, and screen_name, written last, must be non-null on
 * read.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class UserMention(
    val id: Long?,
    val id_str: String?,
    val indices: List<Long>?,
    val name: String?,
    val screen_name: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // A Long can't carry null, so a flag precedes it: an id of 42 writes 1, 42L, while a null
        // id writes only 0 and uses no long slot.
        if (id != null) {
            dest.writeInt(1)
            dest.writeLong(id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(id_str)

        // Same flag, count and elements block as the URL entities: [0, 8] writes 1, 2, 0L, 8L.
        if (indices != null) {
            dest.writeInt(1)
            dest.writeInt(indices.size)
            for (i in indices) {
                dest.writeLong(i)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(name)
        dest.writeString(screen_name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserMention> = object : Parcelable.Creator<UserMention> {
            override fun createFromParcel(source: Parcel): UserMention {
                var id: Long? = null
                val idExist = source.readInt()
                // The long is read only when the flag is nonzero; otherwise the next value read is
                // id_str.
                if (idExist != 0) id = source.readLong()
                val id_str = source.readString()
                val indices: MutableList<Long>? =  if (source.readInt() != 0) {
                    var indicesSize = source.readInt()
                    val mutableList: MutableList<Long>? = mutableListOf()
                    while (indicesSize != 0) {
                        mutableList?.add(source.readLong())
                        indicesSize--
                    }
                    mutableList
                } else {
                    null
                }
                val name = source.readString()
                // The !! throws if the parcel holds a null at this position.
                val screen_name = source.readString()!!
                return UserMention(
                    id,
                    id_str,
                    indices,
                    name,
                    screen_name
                )
            }

            override fun newArray(size: Int): Array<UserMention?> {
                return arrayOfNulls(size)
            }
        }
    }
}
