/*
 * Holds one media attachment and makes it Parcelable. writeToParcel and CREATOR mirror each other
 * field by field, nested Sizes and VideoInfo use their own Parcelable code, and MediaType limits
 * annotated strings to the three type constants.
 */
package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringDef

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
     * SOURCE retention means the annotation only guides lint checks; at runtime any string can
     * reach type.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(TYPE_PHOTO, TYPE_VIDEO, TYPE_ANIMATED_GIF)
    annotation class MediaType

    // Written in constructor order; read back in the same order by CREATOR.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(display_url)
        parcel.writeString(expanded_url)
        parcel.writeValue(id)
        parcel.writeString(id_str)
        // writeValue tags indices as a list and writes each element, so readValue rebuilds a list
        // of Longs or null.
        parcel.writeValue(indices)
        parcel.writeString(media_url)
        parcel.writeString(media_url_https)
        parcel.writeParcelable(sizes, flags)
        parcel.writeString(type)
        // url is non-null here, and CREATOR reads it back with !!, so the write order must keep it
        // in this slot.
        parcel.writeString(url)
        parcel.writeParcelable(video_info, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Media> {
        const val TYPE_PHOTO = "photo"
        const val TYPE_VIDEO = "video"
        const val TYPE_ANIMATED_GIF = "animated_gif"

        /**
         * readValue returns Any?, so the cast to List<Long> cannot check element types at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Media {
            val loader = Media::class.java.classLoader
            return Media(
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Long?,
                parcel.readString(),
                parcel.readValue(loader) as List<Long>?,
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(loader),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable(loader)
            )
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }
}
