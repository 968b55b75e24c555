/*
 * Holds one retweeted status, with mostly nullable metadata and a required user, and moves it
 * through an Android Parcel. writeToParcel writes the fields in constructor order, and
 * createFromParcel reads them back in exactly that order, so any change to one must be mirrored in
 * the other. Each nullable number, boolean or nested object is preceded by an int flag: 1 when the
 * value is present and 0 when it is null. Strings go straight through writeString and readString,
 * which carry null on their own. Nested Entities, ExtendedEntities, Scopes and User objects are
 * handed to their own writeToParcel and CREATOR.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

/**
 * The user field is the only non-null field, so it is written and read without a presence flag.
 */
data class RetweetedStatus(
    val created_at: String?,
    val entities: Entities?,
    val extended_entities: ExtendedEntities?,
    val favorite_count: Long?,
    val favorited: Boolean?,
    val id: Long?,
    val id_str: String?,
    val in_reply_to_screen_name: String?,
    val in_reply_to_status_id: Long?,
    val in_reply_to_status_id_str: String?,
    val in_reply_to_user_id: Long?,
    val in_reply_to_user_id_str: String?,
    val is_quote_status: Boolean?,
    val lang: String?,
    val possibly_sensitive: Boolean?,
    val retweet_count: Long?,
    val retweeted: Boolean?,
    val scopes: Scopes?,
    val source: String?,
    val text: String?,
    val truncated: Boolean?,
    val user: User
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RetweetedStatus> = object : Parcelable.Creator<RetweetedStatus> {
            // Each argument consumes the parcel in the order writeToParcel produced it. For
            // favorited, the ints 1 then 0 give false, while a single 0 gives null and no value
            // int is read.
            override fun createFromParcel(source: Parcel) = source.run {
                RetweetedStatus(
                    readString(),
                    if (readInt() != 0) Entities.CREATOR.createFromParcel(source) else null,
                    if (readInt() != 0) ExtendedEntities.CREATOR.createFromParcel(source) else null,
                    if (readInt() != 0) readLong() else null,
                    if (readInt() != 0) readInt() != 0 else null,
                    if (readInt() != 0) readLong() else null,
                    readString(),
                    readString(),
                    if (readInt() != 0) readLong() else null,
                    readString(),
                    if (readInt() != 0) readLong() else null,
                    readString(),
                    if (readInt() != 0) readInt() != 0 else null,
                    readString(),
                    if (readInt() != 0) readInt() != 0 else null,
                    if (readInt() != 0) readLong() else null,
                    if (readInt() != 0) readInt() != 0 else null,
                    if (readInt() != 0) Scopes.CREATOR.createFromParcel(source) else null,
                    readString(),
                    readString(),
                    if (readInt() != 0) readInt() != 0 else null,
                    User.CREATOR.createFromParcel(source)
                )
            }

            // This returns an array of the requested length filled with nulls.
            override fun newArray(size: Int) = arrayOfNulls<RetweetedStatus>(size)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The flags argument is ignored here, and nested objects are written with flags 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(created_at)
            // This flag tells the reader whether Entities.CREATOR must be called or the field left
            // null.
            if (entities != null) {
                writeInt(1)
                entities.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (extended_entities != null) {
                writeInt(1)
                extended_entities.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (favorite_count != null) {
                writeInt(1)
                writeLong(favorite_count)
            } else {
                writeInt(0)
            }
            if (favorited != null) {
                writeInt(1)
                // A boolean is stored as an int, 1 or 0, and is read back as true for any non-zero
                // value.
                writeInt((if (favorited) 1 else 0))
            } else {
                writeInt(0)
            }
            if (id != null) {
                writeInt(1)
                writeLong(id)
            } else {
                writeInt(0)
            }
            writeString(id_str)
            writeString(in_reply_to_screen_name)
            if (in_reply_to_status_id != null) {
                writeInt(1)
                writeLong(in_reply_to_status_id)
            } else {
                writeInt(0)
            }
            writeString(in_reply_to_status_id_str)
            if (in_reply_to_user_id != null) {
                writeInt(1)
                writeLong(in_reply_to_user_id)
            } else {
                writeInt(0)
            }
            writeString(in_reply_to_user_id_str)
            if (is_quote_status != null) {
                writeInt(1)
                writeInt((if (is_quote_status) 1 else 0))
            } else {
                writeInt(0)
            }
            writeString(lang)
            if (possibly_sensitive != null) {
                writeInt(1)
                writeInt((if (possibly_sensitive) 1 else 0))
            } else {
                writeInt(0)
            }
            if (retweet_count != null) {
                writeInt(1)
                writeLong(retweet_count)
            } else {
                writeInt(0)
            }
            if (retweeted != null) {
                writeInt(1)
                writeInt((if (retweeted) 1 else 0))
            } else {
                writeInt(0)
            }
            if (scopes != null) {
                writeInt(1)
                scopes.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeString(source)
            writeString(text)
            if (truncated != null) {
                writeInt(1)
                writeInt((if (truncated) 1 else 0))
            } else {
                writeInt(0)
            }
            // The user is written last with no flag, which matches the unconditional User.CREATOR
            // call that ends createFromParcel.
            user.writeToParcel(this, 0)
        }
    }
}
