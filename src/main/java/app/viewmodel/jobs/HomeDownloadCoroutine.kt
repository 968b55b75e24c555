/*
 * Starts the download of one media item from the home timeline, in the same way as the favorites
 * variant but against HomeTimelineViewModel. The download state decides whether anything happens,
 * and the service is started only when the state is Available. Exceptions from the lookup, the
 * intent creation or startService are logged and not rethrown.
 */
package app.viewmodel.jobs

import g.a.a.a.v0.m.k1.logMediaDownload
import kotlinx.coroutines.CoroutineScope
import me.solririx.tweetfabmedias.datasource.model.DownloadState
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.service.MediaDownloadService
import timber.log.Timber
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel

suspend fun CoroutineScope.homeDownload(
    viewModel: HomeTimelineViewModel,
    tweet: Tweet,
    media: Media,
    tweetId: Long,
    mediaId: Long
) {
    // Any state other than Available leaves this block without starting the service or logging
    // analytics.
    runCatching {
        val downloadState = viewModel.mediaStoreUseCase.getDownloadState(tweet, media)

        // enqueue only for the Available download state.
        if (downloadState == DownloadState.Available) {
            // create service and get intent.
            val intent = MediaDownloadService.createSingleDownloadIntent(
                viewModel.context,
                viewModel.downloadResultReceiver,
                tweetId,
                mediaId
            )
            // request download media.
            viewModel.context.startService(intent)
            // log to firebase analytics.
            logMediaDownload(viewModel.analytics, tweetId, mediaId)
        }
    }.onFailure { Timber.e(it) }
}
