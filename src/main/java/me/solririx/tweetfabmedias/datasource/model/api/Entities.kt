/*
 * Parcelable set of a tweet's hashtag, media, url and mention entities. Each nullable list is
 * written as a 1/0 presence flag, then, if present, its size and its items. The non-null mention
 * list gets only a size and its items. The parcel constructor reads the same fields in the same
 * order, so both sides must change together.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable

data class Entities(
    val hashtags: List<Hashtag>?,
    val media: List<Media>?,
    val urls: List<TweetEntitiesUrl>?,
    val user_mentions: List<UserMention>
): Parcelable {
    /**
     * The argument order fixes the read order, and a flag of 0 yields null without reading a size;
     * for example, ints 0, 1, 2 mean no hashtags followed by two media.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) List(parcel.readInt()) { Hashtag.CREATOR.createFromParcel(parcel) } else null,
        if (parcel.readInt() != 0) List(parcel.readInt()) { Media.CREATOR.createFromParcel(parcel) } else null,
        if (parcel.readInt() != 0) List(parcel.readInt()) { TweetEntitiesUrl.CREATOR.createFromParcel(parcel) } else null,
        List(parcel.readInt()) { UserMention.CREATOR.createFromParcel(parcel) })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (hashtags != null) {
            parcel.writeInt(1)
            parcel.writeInt(hashtags.size)
            for (hashtag in hashtags) {
                hashtag.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        if (media != null) {
            parcel.writeInt(1)
            parcel.writeInt(media.size)
            for (item in media) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        if (urls != null) {
            parcel.writeInt(1)
            parcel.writeInt(urls.size)
            for (url in urls) {
                url.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        // Mentions have no presence flag because this list is never null.
        parcel.writeInt(user_mentions.size)
        for (mention in user_mentions) {
            mention.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Entities> {
        override fun createFromParcel(parcel: Parcel): Entities {
            return Entities(parcel)
        }

        override fun newArray(size: Int): Array<Entities?> {
            return arrayOfNulls(size)
        }
    }
}
