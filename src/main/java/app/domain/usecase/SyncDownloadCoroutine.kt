/*
 * Runs a full sync for one user. It pages through the user's timeline, keeps only media that
 * getDownloadState reports as Available, and then saves them one by one through resolveMediaUri
 * while reporting progress to the callback. A failure on one item is logged and counted without
 * stopping the rest.
 */
package app.domain.usecase

import me.solririx.tweetfabmedias.datasource.model.DownloadMedia
import me.solririx.tweetfabmedias.datasource.model.DownloadState
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.datasource.model.api.nextMaxId
import app.datasource.ignoredmedia.getUserTimeline
import timber.log.Timber

class SyncDownloadCoroutine(
    private val useCase: MediaStoreUseCase,
    private val userId: Long,
    private val callback: MediaStoreUseCase.DownloadCallback,
) {

    suspend operator fun invoke(): List<DownloadMedia> {
        // page through the timeline until an empty page is returned
        val statuses = mutableListOf<Tweet>()
        var maxId: Long? = null
        var isLastPage = false
        while (!isLastPage) {
            val page = useCase.twitterStatusesRepository.getUserTimeline(false, userId, maxId)
            maxId = page.nextMaxId()
            // An empty page ends the loop, and adding it to the list changes nothing.
            isLastPage = page.isEmpty()
            statuses.addAll(page)
        }

        // Each media item needs a suspending state check of up to two lookups, done one after
        // another.
        val mediaToDownload = statuses.map { tweet ->
            tweet.extended_entities?.media.orEmpty().filter { media ->
                useCase.getDownloadState(tweet, media) == DownloadState.Available
            }.map { media -> DownloadMedia(tweet, media) }
        }.flatten()

        callback.onStart(mediaToDownload.count())

        mediaToDownload.forEachIndexed { i, media ->
            try {
                // A null URI counts as neither success nor failure and triggers no callback.
                useCase.resolveMediaUri(media)?.let {
                    callback.successCount++
                    callback.onSuccess(i + 1, mediaToDownload.count(), media, it)
                }
            } catch (t: Exception) {
                Timber.e(t)
                callback.failureCount++
                callback.onError(i + 1, mediaToDownload.count(), media, t)
            }
        }

        // The returned list holds every item attempted, failures included.
        return mediaToDownload
    }
}
