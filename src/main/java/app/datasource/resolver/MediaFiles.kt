package app.datasource.resolver

import android.os.Environment
import app.util.mediaDirectoryName
import java.io.File

/** The public directory of a media type's sub directory (before API 29), e.g. Pictures/TweetFabMedias/<sub>. */
@Suppress("DEPRECATION")
fun getDirectory(mediaType: String, subDirName: String): File =
    File(Environment.getExternalStoragePublicDirectory(mediaDirectoryName(mediaType)), "TweetFabMedias/$subDirName")

/** The file fileName in the directory the resolver gives for the media type and sub directory. */
fun buildMediaFile(resolver: MediaFileResolver, mediaType: String, subDirName: String, fileName: String): File =
    File(resolver.resolveFile(mediaType, subDirName), fileName)
