package me.solririx.tweetfabmedias.datasource.model.api

import android.os.Parcelable
import androidx.annotation.StringDef
import kotlinx.parcelize.Parcelize

/**
 * Only url is non-null; every other field may be absent.
 */
@Parcelize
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
     * Lint checks this only at compile time; type isn't annotated, so other strings can still
     * arrive.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(TYPE_PHOTO, TYPE_VIDEO, TYPE_ANIMATED_GIF)
    annotation class MediaType

    companion object {
        const val TYPE_PHOTO = "photo"
        const val TYPE_VIDEO = "video"
        const val TYPE_ANIMATED_GIF = "animated_gif"
    }
}
