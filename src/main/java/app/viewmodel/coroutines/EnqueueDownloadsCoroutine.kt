/*
 * Starts one single-media download service for each media item of a tweet whose stored state is
 * Available, and logs each start to analytics. Items without an id are skipped.
 */
package app.viewmodel.coroutines

import g.a.a.a.v0.m.k1.logMediaDownload
import me.solririx.tweetfabmedias.datasource.model.DownloadState
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.service.MediaDownloadService
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MediaDetailsViewModel
import timber.log.Timber

suspend fun enqueueDownloads(
    viewModel: MediaDetailsViewModel,
    mediaList: List<Media>,
    tweet: Tweet,
    tweetId: Long,
) {
    try {
        mediaList.forEach { media ->
            val mediaId = media.id ?: return@forEach
            // Only media whose download state is Available get a download service started.
            if (viewModel.mediaStoreUseCase.getDownloadState(tweet, media) == DownloadState.Available) {
                // The intent and the analytics event take the tweetId argument, not an id read
                // from tweet.
                val intent = MediaDownloadService.createSingleDownloadIntent(
                    context = viewModel.context,
                    resultReceiver = viewModel.downloadResultReceiver,
                    tweetId = tweetId,
                    mediaId = mediaId
                )
                viewModel.context.startService(intent)
                logMediaDownload(viewModel.analytics, tweetId, mediaId)
            }
        }
    } catch (t: Throwable) {
        // One try wraps the whole loop, so a throw skips every later item; services already
        // started keep running.
        Timber.e(t)
    }
}
