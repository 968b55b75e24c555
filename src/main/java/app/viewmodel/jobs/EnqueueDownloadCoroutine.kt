package app.viewmodel.jobs

import g.a.a.a.v0.m.k1.logMediaDownload
import me.solririx.tweetfabmedias.datasource.model.DownloadState
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.service.MediaDownloadService
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsContentViewModel
import timber.log.Timber

suspend fun ListsContentViewModel.enqueueDownloadCoroutine(
    tweet: Tweet,
    media: Media,
    tweetId: Long,
    mediaId: Long
) {
    try {
        // only enqueue when the media is in the first download state.
        val state = mediaStoreUseCase.getDownloadState(tweet, media)
        // Any state other than Available returns early, skipping both the service start and the
        // analytics event.
        if (state != DownloadState.Available) {
            return
        }

        // enqueue background download service.
        val intent = MediaDownloadService.createSingleDownloadIntent(
            context, downloadResultReceiver, tweetId, mediaId
        )
        context.startService(intent)

        // Tracked only after startService returns without throwing; any failure here is logged and
        // not rethrown.
        logMediaDownload(analytics, tweetId, mediaId)
    } catch (e: Throwable) {
        Timber.e(e)
    }
}
