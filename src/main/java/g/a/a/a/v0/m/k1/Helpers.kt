/*
 * UI, error-mapping, analytics and media-path helpers written as extension and top-level
 * functions, which Java sees as static methods of Helpers. Every toast goes through one private
 * showToast that first cancels the toast remembered in ToastHolder, and the string-resource
 * overloads only resolve the text and delegate to it. errorMessage turns a failure into the string
 * resource that these toasts, snackbars and dialogs show. The path helpers share mediaDirectory,
 * so photo, video and animated_gif are the only media types they accept.
 */
@file:JvmName("Helpers")

package g.a.a.a.v0.m.k1

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.datasource.resolver.MediaFileResolver
import app.lifecycle.CallbackObserver
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import me.solririx.tweetfabmedias.R
import retrofit2.HttpException
import ui.widget.ToastHolder
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

/** Observes [owner]'s lifetime and hands each non-null value to [callback]. */
fun <T> LiveData<T>.observeValue(owner: LifecycleOwner, callback: (T) -> Unit) {
    // LiveData.observe removes this observer once the owner reaches DESTROYED, so callers never
    // have to unregister it.
    observe(owner, CallbackObserver<T>(callback))
}

/** Replaces the toast still on screen, so messages never queue up. */
private fun Context.showToast(text: CharSequence, duration: Int) {
    ToastHolder.recentToast?.get()?.cancel()
    val toast = Toast.makeText(this, text, duration)
    // Only a weak reference is kept, so the holder does not keep a finished toast or its context
    // alive, and the null-safe cancel above skips a toast that has already been collected.
    ToastHolder.recentToast = WeakReference(toast)
    toast.show()
}

/**
 * JvmOverloads also gives Java callers a showToast(resId) that uses LENGTH_SHORT.
 */
@JvmOverloads
fun Context.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    showToast(getString(resId), duration)

/** Error toast: stays longer than [showToast]. */
@JvmOverloads
fun Context.showLongToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_LONG) =
    showToast(getString(resId), duration)

/**
 * Leaving view null makes the text overload choose the parent.
 */
@JvmOverloads
fun Activity.showSnackbar(@StringRes resId: Int, view: View? = null) = showSnackbar(getString(resId), view)

/** Snackbar on [view], or on the activity's content when none is given. */
@JvmOverloads
fun Activity.showSnackbar(text: CharSequence, view: View? = null) {
    // The parent is the given view, else the android.R.id.content view, else the window's decor
    // view, so the snackbar always gets a view to attach to.
    Snackbar.make(view ?: findViewById<View>(android.R.id.content) ?: window.decorView, text, Snackbar.LENGTH_LONG).show()
}

/** Message dialog whose only button runs [listener]. */
fun Context.showMessageDialog(@StringRes messageId: Int, listener: DialogInterface.OnClickListener) {
    // The dialog is shown at once and no reference to it is kept; the OK button dismisses it after
    // the listener runs.
    AlertDialog.Builder(this)
        .setMessage(messageId)
        .setPositiveButton(android.R.string.ok, listener)
        .show()
}

/** Dialog showing [layoutId] whose only button runs [listener]. */
fun Context.showLayoutDialog(@LayoutRes layoutId: Int, listener: DialogInterface.OnClickListener) {
    AlertDialog.Builder(this)
        .setView(layoutId)
        .setPositiveButton(android.R.string.ok, listener)
        .show()
}

/** The message telling the user what went wrong. */
@StringRes
fun errorMessage(throwable: Throwable): Int = when (throwable) {
    is HttpException -> when (throwable.code()) {
        // For example, an HttpException with code 503 falls in 500..599 and gives
        // message_error_server, while 400 gives message_error_unknown.
        401 -> R.string.message_error_unauthorized
        403 -> R.string.message_error_forbidden
        404 -> R.string.message_error_not_found
        429 -> R.string.message_error_rate_limit
        in 500..599 -> R.string.message_error_server
        else -> R.string.message_error_unknown
    }
    is IOException -> R.string.message_error_network
    else -> R.string.message_error_unknown
}

/** Logs the download of one media ([mediaId]) of a tweet or user ([id]). */
fun logMediaDownload(analytics: FirebaseAnalytics, id: Long, mediaId: Long) {
    // The tweet or user id goes under item_id and the media id under media_id, both as longs.
    analytics.logEvent("download_media", Bundle().apply {
        putLong("item_id", id)
        putLong("media_id", mediaId)
    })
}

/** Logs the download of all media of a tweet. */
fun logTweetDownload(analytics: FirebaseAnalytics, tweetId: Long) {
    // Uses the same item_id key as download_media, with no media id because the whole tweet is
    // meant.
    analytics.logEvent("download_tweet", Bundle().apply { putLong("item_id", tweetId) })
}

/**
 * Any other type throws IllegalArgumentException, so every path helper fails the same way on an
 * unknown type.
 */
private fun mediaDirectory(mediaType: String): String = when (mediaType) {
    "photo" -> Environment.DIRECTORY_PICTURES
    "video", "animated_gif" -> Environment.DIRECTORY_MOVIES
    else -> throw IllegalArgumentException("unsupported media type.")
}

/** MediaStore relative path of the media type's sub directory, e.g. Pictures/TweetFabMedias/123/. */
fun mediaRelativePath(mediaType: String, subDirName: String): String =
    "${mediaDirectory(mediaType)}/TweetFabMedias/$subDirName/"

/** Public directory of the media type's sub directory. */
@Suppress("DEPRECATION")
fun mediaPublicDirectory(mediaType: String, subDirName: String): File =
    File(Environment.getExternalStoragePublicDirectory(mediaDirectory(mediaType)), "TweetFabMedias/$subDirName")

/** The file named [fileName] in the directory [resolver] gives for the media type and sub directory. */
fun mediaFile(resolver: MediaFileResolver, mediaType: String, subDirName: String, fileName: String): File =
    File(resolver.resolveFile(mediaType, subDirName), fileName)
