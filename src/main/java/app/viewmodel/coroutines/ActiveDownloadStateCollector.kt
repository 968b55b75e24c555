/*
 * Looks up the download state of one media item of the tweet the view model holds and emits it
 * into a LiveData builder.
 */
package app.viewmodel.coroutines

import androidx.lifecycle.LiveDataScope
import me.solririx.tweetfabmedias.datasource.model.DownloadState
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MediaDetailsViewModel
import timber.log.Timber

suspend fun LiveDataScope<DownloadState>.collectActiveDownloadState(
    media: Media,
    viewModel: MediaDetailsViewModel,
) {
    val tweet = viewModel.tweetLiveData.value ?: return

    val state = try {
        viewModel.mediaStoreUseCase.getDownloadState(tweet, media)
    } catch (t: Throwable) {
        Timber.e(t)
        // No tweet loaded or a failed lookup emits nothing and only logs.
        return
    }
    emit(state)
}
