/*
 * Wraps one tweet and one of its media entries as a save target, and its init block derives the
 * download url, tweet time, file name and account name from them. Parceling writes the tweet and
 * then the media, and the parcel constructor reads them back in that order, which runs init again
 * so the derived fields are rebuilt, not stored.
 */
package me.solririx.tweetfabmedias.datasource.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet

/**
 * 保存対象のMediaのModel
 */
data class DownloadMedia(val tweet: Tweet, val media: Media): Parcelable {
    /**
     * mediaのurl
     */
    val mediaUrl: String?
    /**
     * tweetの追加された時間(epoch)
     */
    val dateAdded: Long?
    /**
     * mediaのタイプ
     */
    val mediaType: String? = media.type
    /**
     * 保存するデフォルトのファイル名
     */
    val filename: String?
    /**
     * mediaの含まれているtweetのscreen_name
     */
    val screenName: String

    init {
        dateAdded = tweet.created_at?.time
        // Photos use the https url, while videos and GIFs take the variant with the highest
        // bitrate, with a missing bitrate counting as 0; for example, bitrates 320000 and 832000
        // pick the 832000 variant.
        mediaUrl = when(mediaType) {
            "photo" -> media.media_url_https
            "video", "animated_gif" -> {
                media.video_info?.variants?.maxByOrNull { it.bitrate ?: 0 }?.url
            }
            else -> null
        }
        // For a retweet, the original author's screen name is used; otherwise the tweet's own user
        // must have one, or the !! throws.
        screenName = tweet.retweeted_status?.user?.screen_name ?: tweet.user.screen_name!!
        // Without a url (an unknown type, or a video with no variants) there is no filename.
        filename = mediaUrl?.let { Uri.parse(it).lastPathSegment }
    }

    // --- Parcel
    constructor(parcel: Parcel) : this(Tweet.CREATOR.createFromParcel(parcel), Media.CREATOR.createFromParcel(parcel)) {
    }

    /**
     * The order must match the parcel constructor: tweet first, then media.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        tweet.writeToParcel(parcel, 0)
        media.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<DownloadMedia> {
        override fun createFromParcel(parcel: Parcel): DownloadMedia {
            return DownloadMedia(parcel)
        }

        override fun newArray(size: Int): Array<DownloadMedia?> {
            return arrayOfNulls(size)
        }
    }
}
