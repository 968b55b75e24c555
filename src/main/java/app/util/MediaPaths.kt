package app.util

import android.os.Environment

/**
 * The MediaStore RELATIVE_PATH (with its trailing '/') of a media type's sub directory:
 * Pictures/TweetFabMedias/<sub>/ for photos, Movies/TweetFabMedias/<sub>/ for videos and GIFs.
 */
fun buildRelativePath(mediaType: String, subDirName: String): String =
    "${mediaDirectoryName(mediaType)}/TweetFabMedias/$subDirName/"

/** The public directory of a media type (Environment.DIRECTORY_PICTURES or DIRECTORY_MOVIES). */
fun mediaDirectoryName(mediaType: String): String = when (mediaType) {
    "photo" -> Environment.DIRECTORY_PICTURES
    "video", "animated_gif" -> Environment.DIRECTORY_MOVIES
    else -> throw IllegalArgumentException("unsupported media type.")
}
