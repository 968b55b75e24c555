/*
 * Connects tweet media with the device's media store. It decides whether a media item is already
 * saved, blocked or still available, saves items through the media store DAO, and records each
 * deletion in the ignored-media source so that item later reports as Blocked. It also builds
 * preview bitmaps: photos are decoded directly, and videos and GIFs use a frame with a centred
 * play icon. The retriever field is shared by every video preview call, and DownloadCallback is
 * the progress contract for saving many items in a row.
 */
package app.domain.usecase

import android.app.RecoverableSecurityException
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.graphics.createBitmap
import app.datasource.ignoredmedia.MediaStoreDao
import app.datasource.ignoredmedia.IgnoredMediaSource
import app.datasource.ignoredmedia.TwitterStatusesRepository
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.DownloadMedia
import me.solririx.tweetfabmedias.datasource.model.DownloadState
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import kotlin.math.min

class MediaStoreUseCase(
    val context: Context,
    val mediaStoreRepository: MediaStoreDao,
    val twitterStatusesRepository: TwitterStatusesRepository,
    val ignoredMediaRepository: IgnoredMediaSource,
) {

    /**
     * A single retriever is reused by every video or GIF call of loadBitmap, and each call points
     * it at a new source before reading a frame.
     */
    val metadataRetriever = MediaMetadataRetriever()

    /**
     * Draws the play icon into a square whose side is a quarter of the shorter dimension, so
     * 1280x720 gives 180x180. Returns null when the drawable cannot be loaded.
     */
    fun createPlayOverlay(width: Int, height: Int): Bitmap? {
        val vectorDrawable = context.getDrawable(R.drawable.ic_video_play)
        val drawable = vectorDrawable?.mutate() ?: return null
        val size = min(width, height) / 4
        val bitmap = createBitmap(size, size)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * The Twitter media type string picks the decoder, and any other type yields null. Photo
     * decoding sits outside the try block, so its exceptions reach the caller.
     */
    fun loadBitmap(uri: Uri, type: String?): Bitmap? {
        return when (type) {
            "photo" -> {
                // ImageDecoder exists from API 28, so older devices use the deprecated MediaStore
                // helper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    ImageDecoder.decodeBitmap(source)
                } else {
                    @Suppress("DEPRECATION")
                    MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                }
            }
            "video", "animated_gif" -> {
                try {
                    metadataRetriever.setDataSource(context, uri)
                    val frame = metadataRetriever.frameAtTime
                    // A null frame gives a null preview; otherwise the frame is copied onto a new
                    // bitmap that receives the overlay.
                    frame?.let { img ->
                        val bitmap = createBitmap(img.width, img.height)
                        val canvas = Canvas(bitmap)
                        canvas.drawBitmap(img, 0f, 0f, null)
                        // Centres the stamp: on a 1280x720 frame the 180-pixel icon lands at (550,
                        // 270). If no icon can be built, the plain frame is returned.
                        createPlayOverlay(canvas.width, canvas.height)?.let { stamp ->
                            canvas.drawBitmap(
                                stamp,
                                (canvas.width - stamp.width) / 2f,
                                (canvas.height - stamp.height) / 2f,
                                null
                            )
                        }
                        bitmap
                    }
                } catch (t: Exception) {
                    // Any failure opening or reading the video is logged and becomes a null
                    // preview.
                    timber.log.Timber.e(t)
                    null
                }
            }
            else -> null
        }
    }

    // URL of the variant with the highest bitrate
    private fun Media.variantUrl(): String? {
        // Variants without a bitrate count as 0, and an empty or missing variant list gives null.
        return video_info?.variants?.maxByOrNull { it.bitrate ?: 0 }?.url
    }

    private fun Media.mediaUrl(): String? {
        return when (type) {
            "photo" -> media_url_https
            "video", "animated_gif" -> variantUrl()
            else -> null
        }
    }

    /**
     * The media store is checked before the ignored list, so an item found in both reports
     * Downloaded. Items without a screen name, URL or type skip both lookups and are Available.
     * The lookup keys come from DownloadMedia; the local values only act as guards.
     */
    suspend fun getDownloadState(tweet: Tweet, media: Media): DownloadState {
        // For a retweet, the original author's screen name is used.
        val screenName = tweet.retweeted_status?.user?.screen_name ?: tweet.user.screen_name
        if (screenName != null) {
            val mediaUrl = media.mediaUrl()
            val mediaType = media.type
            if (mediaUrl != null && mediaType != null) {
                val mediaToDownload = DownloadMedia(tweet, media)
                if (mediaStoreRepository.entryExists(
                        mediaToDownload.mediaType,
                        mediaToDownload.screenName,
                        mediaToDownload.filename
                    )
                ) {
                    return DownloadState.Downloaded
                }
            }
        }

        if (screenName != null) {
            val mediaUrl = media.mediaUrl()
            val mediaType = media.type
            if (mediaUrl != null && mediaType != null) {
                val mediaToDownload = DownloadMedia(tweet, media)
                if (ignoredMediaRepository.exists(
                        mediaToDownload.mediaType,
                        mediaToDownload.screenName,
                        mediaToDownload.filename
                    )
                ) {
                    return DownloadState.Blocked
                }
            }
        }

        return DownloadState.Available
    }

    @Throws(RecoverableSecurityException::class)
    suspend fun deleteMedia(uri: Uri) {
        // A URI with no entry does nothing. The entry goes into the ignored source before the
        // store row is removed, so getDownloadState then returns Blocked and a sync skips it.
        val entry = mediaStoreRepository.getEntry(uri) ?: return
        ignoredMediaRepository.insertEntry(entry)
        mediaStoreRepository.deleteEntry(uri)
    }

    /**
     * With no URL the store is not touched; otherwise the URI is whatever addEntry returns, which
     * may be null.
     */
    suspend fun resolveMediaUri(media: DownloadMedia): Uri? {
        val mediaUrl = media.mediaUrl ?: return null
        return mediaStoreRepository.addEntry(
            mediaUrl,
            media.mediaType,
            media.screenName,
            media.filename,
            media.dateAdded,
        )
    }

    /**
     * Progress listener for a batch save. The batch runner increments the two count fields before
     * calling onSuccess or onError, and indices start at 1.
     */
    abstract class DownloadCallback {
        var successCount: Int = 0
        var failureCount: Int = 0
        abstract fun onStart(total: Int)
        abstract fun onSuccess(index: Int, total: Int, media: DownloadMedia, uri: Uri)
        abstract fun onError(index: Int, total: Int, media: DownloadMedia, t: Throwable)
    }
}
