package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringDef

/**
 * Only url is non-null; every other field may be absent.
 */
data class Media(
        val display_url: String?,
        val expanded_url: String?,
        val id: Long?,
        val id_str: String?,
        val indices: List<Long>?,
        val media_url: String?,
        val media_url_https: String?,
        val sizes: Sizes?,
        val type: String?,  // enum: photo, video, or animated_gif
        val url: String,
        val video_info: VideoInfo?
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; each nullable field has a presence
     * flag first.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readLong() } else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) Sizes.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) VideoInfo.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(display_url)
        parcel.writeString(expanded_url)
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(id_str)
        if (indices != null) {
            parcel.writeInt(1)
            parcel.writeInt(indices.size)
            indices.forEach { parcel.writeLong(it) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(media_url)
        parcel.writeString(media_url_https)
        if (sizes != null) {
            parcel.writeInt(1)
            sizes.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
        parcel.writeString(url)
        if (video_info != null) {
            parcel.writeInt(1)
            video_info.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lint checks this only at compile time; type isn't annotated, so other strings can still
     * arrive.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(TYPE_PHOTO, TYPE_VIDEO, TYPE_ANIMATED_GIF)
    annotation class MediaType

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            return Media(parcel)
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }

        const val TYPE_PHOTO = "photo"
        const val TYPE_VIDEO = "video"
        const val TYPE_ANIMATED_GIF = "animated_gif"
    }
}
