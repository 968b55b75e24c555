package app.viewmodel.coroutines

import g.a.a.a.v0.m.k1.B
import me.solririx.tweetfabmedias.datasource.model.DownloadState
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.service.MediaDownloadService
import me.solririx.tweetfabmedias.ui.viewmodel.activity.UserMediaListViewModel

class EnqueueDownloadCoroutine(
        val viewModel: UserMediaListViewModel,
        val tweet: Tweet,
        val media: Media,

        val primaryId: Long,
        val secondaryId: Long
) {

    suspend operator fun invoke() {

        // A failure to read the download state is dropped silently. Nothing is logged and no
        // service is started.
        val ds: DownloadState = try {
            viewModel.mediaStoreUseCase.getDownloadState(tweet, media)
        } catch (e: Throwable) {
            return
        }

        // Only the first download state starts the download
        if (ds.ordinal == 0) {
            // The ordinal check depends on the declaration order of DownloadState, so reordering
            // its constants changes which state starts a download.
            val intent = MediaDownloadService.createSingleDownloadIntent(viewModel.appContext, viewModel.mediaObserver, primaryId, secondaryId)
            viewModel.appContext.startService(intent)

            B(viewModel.analytics, primaryId, secondaryId)
        }

    }

}
