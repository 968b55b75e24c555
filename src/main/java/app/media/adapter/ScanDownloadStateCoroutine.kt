package app.media.adapter

import q.a.b0

class ScanDownloadStateCoroutine(
    private val binder: MediaDataBinder,
    private val holder: TweetMediaItem,
    private val onUpdate: (TweetMediaItem) -> Unit
) {
    suspend fun b0.scan() {
        // If the lookup fails, the error is logged, downloadState is left as it was and onUpdate
        // is not called.
        runCatching {
            binder.mediaStoreUseCase.getDownloadState(holder.tweet, holder.media)
        }.onSuccess { downloadState ->
            // Store the state and notify on the main dispatcher
            g.a.a.a.v0.m.k1.c.R0(q.a.a.l.b) {
                // The state is set before onUpdate, so the callback sees the new value.
                holder.downloadState = downloadState
                onUpdate(holder)
            }
        }.onFailure {
            d0.a.a.d.b(it)
        }
    }
}
