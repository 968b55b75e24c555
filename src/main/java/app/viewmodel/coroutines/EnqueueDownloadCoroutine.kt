package app.viewmodel.coroutines

import g.a.a.a.v0.m.k1.logMediaDownload
import kotlinx.coroutines.CancellationException
import me.solririx.tweetfabmedias.datasource.model.DownloadState
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.service.MediaDownloadService
import me.solririx.tweetfabmedias.ui.viewmodel.activity.UserMediaListViewModel
import timber.log.Timber

class EnqueueDownloadCoroutine(
        val viewModel: UserMediaListViewModel,
        val tweet: Tweet,
        val media: Media,

        val tweetId: Long,
        val mediaId: Long
) {

    suspend operator fun invoke() {

        // A failure to read the download state is logged and no service is started; a
        // cancellation goes on to the caller.
        val state: DownloadState = try {
            viewModel.mediaStoreUseCase.getDownloadState(tweet, media)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Timber.e(e)
            return
        }

        // Only the Available download state starts the download
        if (state == DownloadState.Available) {
            val intent = MediaDownloadService.createSingleDownloadIntent(viewModel.appContext, viewModel.downloadResultReceiver, tweetId, mediaId)
            viewModel.appContext.startService(intent)

            logMediaDownload(viewModel.analytics, tweetId, mediaId)
        }

    }

}
