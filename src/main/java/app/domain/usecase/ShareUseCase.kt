/*
 * Builds a chooser Intent that shares one tweet media item. It picks a download URL and MIME type
 * from the media type, downloads the file on the IO dispatcher into a "shares" directory under the
 * app cache, and exposes it through FileProvider with the given authority. Tweet text and hashtags
 * are attached to the intent. Null is returned when no URL or MIME type can be derived, while
 * download errors are rethrown from the suspending call.
 */
package app.domain.usecase

import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ShareUseCase(
    val authorityFileProvider: String,
    val context: Context,
    val okHttpClient: OkHttpClient,
) {
    /**
     * Tweetのメディアを共有するIntentを生成します
     */
    suspend fun createMediaShareIntent(
        media: Media,
        tweet: Tweet?
    ): Intent? {
        // Falls back to the app name when no tweet is given; used as the ClipData label.
        val tweetText = tweet?.full_text ?: context.getString(R.string.app_name)
        // The app hashtag always comes first, followed by the tweet's hashtag texts, or nothing
        // more when tweet, entities or hashtags is null.
        val hashtags = listOf(context.getString(R.string.app_hashtag)) + (tweet?.entities?.hashtags?.map { it.text }
            ?: listOf())
        // Example: ["app", "cat"] becomes "#app #cat"; the prefix supplies the first '#' and the
        // separator the rest.
        val hashtagText = hashtags.joinToString(" #", prefix = "#")

        val url: String? = when (media.type) {
            "photo" -> media.media_url_https
            "video", "animated_gif" -> {
                // Chooses the variant with the highest bitrate, counting a missing bitrate as 0.
                media.video_info?.variants?.maxBy { it.bitrate ?: 0 }?.url
            }
            else -> null
        }
        if (url == null) {
            // ダウンロードできるURLがなかった場合
            return null
        }

        // Uses the same type split as the URL, so only photo, video and animated_gif reach the
        // download.
        val mimeType = when (media.type) {
            "photo" -> "image/jpeg"
            "video", "animated_gif" -> "video/mp4"
            else -> null
        }
        if (mimeType == null) {
            // Typeが読み取れなかった場合
            return null
        }
        if (media.type == null) {
            return null
        }

        // Takes the extension from the last path segment, e.g. ".../abc.jpg" gives "jpg"; without
        // a dot it is "".
        val fileExtension = File(url).name.substringAfterLast(
            delimiter = '.',
            missingDelimiterValue = ""
        )

        val contentUri = withContext(Dispatchers.IO) {
            // Bridges the blocking download into the coroutine: resumed with the content URI on
            // success, or with the thrown exception.
            suspendCoroutine<Uri?> { continuation ->
                val contextWrapper = ContextWrapper(context)

                val shareDir = File(contextWrapper.cacheDir, "shares")
                if (shareDir.exists() || shareDir.mkdir()) {
                    // Fixed name, so each share overwrites the previous file with the same
                    // extension.
                    val file = File(shareDir, "share.${fileExtension}")
                    try {
                        val request = Request.Builder().url(url).build()
                        val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
                        val body = response.body
                        // A non-successful response or missing body closes the response and fails
                        // with IOException.
                        if (!response.isSuccessful || body == null) {
                            response.close()
                            continuation.resumeWithException(IOException("failed download."))
                        } else {
                            // body.bytes() holds the whole download in memory before writing it.
                            FileOutputStream(file).use { fos ->
                                fos.write(body.bytes())
                                fos.flush()
                            }
                            continuation.resume(
                                FileProvider.getUriForFile(
                                    contextWrapper,
                                    authorityFileProvider,
                                    file
                                )
                            )
                        }
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                    }
                }
            }
        }
        if (contentUri == null) {
            return null
        }

        // Intentの作成
        val intent = Intent(Intent.ACTION_SEND)
        intent.clipData =
            ClipData.newUri(context.contentResolver, tweetText, contentUri)
        // Lets the receiving app read the content URI given in clipData and EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_TITLE, hashtagText)
        intent.putExtra(Intent.EXTRA_TEXT, hashtagText)
        intent.putExtra(Intent.EXTRA_STREAM, contentUri)
        intent.type = mimeType
        return Intent.createChooser(intent, context.getString(R.string.share_title_media))
    }
}
