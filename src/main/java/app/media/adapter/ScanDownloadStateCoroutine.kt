/*
 * Finds the download state of one tweet media item through the binder's use case. On success, it
 * stores the state on the item and calls onUpdate on the Main dispatcher. Failures are only
 * logged. scan is a CoroutineScope extension, so callers must run it inside a scope.
 */
package app.media.adapter

import app.media.adapter.TweetMediaAdapter.MediaDataBinder
import app.media.adapter.TweetMediaAdapter.TweetMediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ScanDownloadStateCoroutine(
    private val binder: MediaDataBinder,
    private val item: TweetMediaItem,
    private val onUpdate: (TweetMediaItem) -> Unit
) {
    suspend fun CoroutineScope.scan() {
        runCatching {
            binder.mediaStoreUseCase.getDownloadState(item.tweet, item.media)
        }.onSuccess { downloadState ->
            // Store the state and notify on the main dispatcher
            withContext(Dispatchers.Main) {
                // Set before onUpdate, so the callback sees the new state.
                item.downloadState = downloadState
                onUpdate(item)
            }
        }.onFailure {
            Timber.e(it)
        }
    }
}
