/*
 * Tweet holds one tweet's fields and is converted to and from an Android Parcel. writeToParcel
 * writes every field in constructor order, and CREATOR.createFromParcel reads them back in that
 * exact sequence. Nested objects delegate to their own writeToParcel and CREATOR, so their layouts
 * sit inline inside this one. The user field is the only one declared non-nullable. Adding,
 * removing or reordering a field means changing both methods identically, or every later read will
 * be misaligned.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class Tweet(
    val created_at: Date?,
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
    val retweeted_status: RetweetedStatus?,
    val source: String?,
    val text: String?,
    val full_text: String?,
    val truncated: Boolean?,
    val user: User
) : Parcelable {

    // Each nullable non-string value is preceded by an int flag: 1 when present, 0 when null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The date is serialized whole and carries no flag of its own; readSerializable on the
        // reading side returns it, or null when null was written.
        parcel.writeSerializable(created_at)
        if (entities != null) {
            parcel.writeInt(1)
            entities.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (extended_entities != null) {
            parcel.writeInt(1)
            extended_entities.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (favorite_count != null) {
            parcel.writeInt(1)
            parcel.writeLong(favorite_count)
        } else {
            parcel.writeInt(0)
        }
        // Booleans take two ints when present. For example, favorited = false writes 1 then 0, and
        // the reader sees flag 1 and decodes 0 != 0 as false. Null writes only the single 0, which
        // decodes back to null.
        if (favorited != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (favorited) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        // Strings go through writeString with no presence flag, since a null string round-trips
        // through writeString and readString.
        parcel.writeString(id_str)
        parcel.writeString(in_reply_to_screen_name)
        if (in_reply_to_status_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(in_reply_to_status_id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(in_reply_to_status_id_str)
        if (in_reply_to_user_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(in_reply_to_user_id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(in_reply_to_user_id_str)
        if (is_quote_status != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (is_quote_status) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(lang)
        if (possibly_sensitive != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (possibly_sensitive) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (retweet_count != null) {
            parcel.writeInt(1)
            parcel.writeLong(retweet_count)
        } else {
            parcel.writeInt(0)
        }
        if (retweeted != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (retweeted) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // The nested retweet is expanded inline, so all of its parcel data lies between this flag
        // and the source string.
        if (retweeted_status != null) {
            parcel.writeInt(1)
            retweeted_status.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(source)
        parcel.writeString(text)
        parcel.writeString(full_text)
        if (truncated != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (truncated) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // user is written last and without a flag, matching the final, unconditional User.CREATOR
        // read.
        user.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tweet> {
        override fun createFromParcel(parcel: Parcel): Tweet {
            // Arguments are evaluated left to right, so each readInt flag is consumed just before
            // the value it guards. A flag of 0 consumes nothing more, and the next read moves on
            // to the following field. The order here must match writeToParcel line for line.
            return Tweet(
                parcel.readSerializable() as Date?,
                if (parcel.readInt() != 0) Entities.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) ExtendedEntities.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) RetweetedStatus.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                User.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Used by Parcel when reading typed arrays of Tweet; the slots start null and are filled
         * afterwards.
         */
        override fun newArray(size: Int): Array<Tweet?> {
            return arrayOfNulls(size)
        }
    }
}
