/*
 * Carries one user profile record, with every field nullable except verified, and lets Android
 * pass it between components through a Parcel. writeToParcel flattens the fields in constructor
 * order, and the nested Creator rebuilds the object by reading them back in that same order. A
 * Parcel stores no field names, so the two sides must stay in lockstep. Nullable booleans,
 * nullable longs and the nested entities each get a leading presence int, while strings rely on
 * writeString and readString, which carry null themselves. The companion exposes the Creator as
 * the static CREATOR field that Android looks up.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds one profile as constructor fields, and the parcel layout follows this exact parameter
 * order. Adding, removing or moving a parameter therefore means changing writeToParcel and
 * Creator.createFromParcel in the same way, at the same position.
 */
data class User(
    val contributors_enabled: Boolean?,
    val created_at: String?,
    val default_profile: Boolean?,
    val default_profile_image: Boolean?,
    val description: String?,
    val entities: UserEntities?,
    val favourites_count: Long?,
    val follow_request_sent: Boolean?,
    val followers_count: Long?,
    val following: Boolean?,
    val friends_count: Long?,
    val geo_enabled: Boolean?,
    val has_extended_profile: Boolean?,
    val id: Long?,
    val id_str: String?,
    val is_translation_enabled: Boolean?,
    val is_translator: Boolean?,
    val lang: String?,
    val listed_count: Long?,
    val location: String?,
    val name: String?,
    val notifications: Boolean?,
    val profile_background_color: String?,
    val profile_background_image_url: String?,
    val profile_background_image_url_https: String?,
    val profile_background_tile: Boolean?,
    val profile_banner_url: String?,
    val profile_image_url: String?,
    val profile_image_url_https: String?,
    val profile_link_color: String?,
    val profile_sidebar_border_color: String?,
    val profile_sidebar_fill_color: String?,
    val profile_text_color: String?,
    val profile_use_background_image: Boolean?,
    val `protected`: Boolean?,
    val screen_name: String?,
    val statuses_count: Long?,
    val translator_type: String?,
    val url: String?,
    val verified: Boolean) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor, and that is the only special content
     * this bit mask flags.
     */
    override fun describeContents(): Int = 0

    // Nullable values are written with a leading presence flag (1 = present, 0 = null).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A present boolean takes two ints: contributors_enabled = false writes 1 then 0, while
        // null writes only 0. The reader must check the flag before reading a second int, or it
        // would consume the next field's data.
        if (contributors_enabled != null) {
            dest.writeInt(1)
            dest.writeInt(if (contributors_enabled) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        // Strings need no flag here, since writeString records null itself and readString returns
        // it.
        dest.writeString(this.created_at)

        if (default_profile != null) {
            dest.writeInt(1)
            dest.writeInt(if (default_profile) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (default_profile_image != null) {
            dest.writeInt(1)
            dest.writeInt(if (default_profile_image) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(description)

        // The nested entities are written inline right after their flag. Whatever UserEntities
        // writes must be exactly what UserEntities.CREATOR reads, or every later field in this
        // parcel shifts.
        if (entities != null) {
            dest.writeInt(1)
            entities.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // Counts use a flag int followed by a long: favourites_count = 42 writes 1 then 42L, and
        // null writes just 0.
        if (favourites_count != null) {
            dest.writeInt(1)
            dest.writeLong(favourites_count)
        } else {
            dest.writeInt(0)
        }

        if (follow_request_sent != null) {
            dest.writeInt(1)
            dest.writeInt(if (follow_request_sent) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (followers_count != null) {
            dest.writeInt(1)
            dest.writeLong(followers_count)
        } else {
            dest.writeInt(0)
        }

        if (following != null) {
            dest.writeInt(1)
            dest.writeInt(if (following) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (friends_count != null) {
            dest.writeInt(1)
            dest.writeLong(friends_count)
        } else {
            dest.writeInt(0)
        }

        if (geo_enabled != null) {
            dest.writeInt(1)
            dest.writeInt(if (geo_enabled) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (has_extended_profile != null) {
            dest.writeInt(1)
            dest.writeInt(if (has_extended_profile) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        // The numeric id and id_str are written as separate fields, and nothing here checks that
        // they agree.
        if (id != null) {
            dest.writeInt(1)
            dest.writeLong(id)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(id_str)

        if (is_translation_enabled != null) {
            dest.writeInt(1)
            dest.writeInt(if (is_translation_enabled) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (is_translator != null) {
            dest.writeInt(1)
            dest.writeInt(if (is_translator) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(lang)

        if (listed_count != null) {
            dest.writeInt(1)
            dest.writeLong(listed_count)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(location)
        dest.writeString(name)

        if (notifications != null) {
            dest.writeInt(1)
            dest.writeInt(if (notifications) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(profile_background_color)
        dest.writeString(profile_background_image_url)
        dest.writeString(profile_background_image_url_https)

        if (profile_background_tile != null) {
            dest.writeInt(1)
            dest.writeInt(if (profile_background_tile) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(profile_banner_url)
        dest.writeString(profile_image_url)
        dest.writeString(profile_image_url_https)
        dest.writeString(profile_link_color)
        dest.writeString(profile_sidebar_border_color)
        dest.writeString(profile_sidebar_fill_color)
        dest.writeString(profile_text_color)

        if (profile_use_background_image != null) {
            dest.writeInt(1)
            dest.writeInt(if (profile_use_background_image) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // The property name is a Kotlin keyword, so it needs backticks wherever it is referenced.
        if (`protected` != null) {
            dest.writeInt(1)
            dest.writeInt(if (`protected`) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(screen_name)
        if (statuses_count != null) {
            dest.writeInt(1)
            dest.writeLong(statuses_count)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(translator_type)
        dest.writeString(url)
        // verified is non-nullable, so it is written as a bare 0 or 1 with no presence flag and
        // read back with a single readInt.
        dest.writeInt(if (verified) { 1 } else { 0 })
    }

    /**
     * Rebuilds a User by passing reads straight into the constructor call. Kotlin evaluates
     * arguments left to right, which makes the read sequence match the write sequence argument for
     * argument.
     */
    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(source: Parcel): User {
            return User(
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else  {
                    null
                },
                source.readString(),
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else  {
                    null
                },
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                },
                source.readString(),
                if (source.readInt() != 0) {
                    // Hands the same parcel to the entities' own creator, which continues reading
                    // from the current position. The next readInt then belongs to
                    // favourites_count.
                    UserEntities.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    // readLong runs only after a nonzero flag, mirroring the write side, so a null
                    // count consumes exactly one int from the parcel.
                    source.readLong()
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    source.readLong()
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    source.readLong()
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    source.readLong()
                } else {
                    null
                },
                source.readString(),
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                },
                source.readString(),
                if (source.readInt() != 0) {
                    source.readLong()
                } else {
                    null
                },
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                },
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                },
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                },
                source.readString(),
                if (source.readInt() != 0) {
                    source.readLong()
                } else {
                    null
                },
                source.readString(),
                source.readString(),
                source.readInt() != 0
            )
        }

        /**
         * Used when unparceling arrays of User, and every slot starts out null until filled.
         */
        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field on User rather than behind a getter,
         * which is where Android's unparceling looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }

}
