package app.service.download

import kotlin.jvm.internal.Ref
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.service.MediaDownloadService

// single: download state of the tweet's media
suspend fun MediaDownloadService.SingleMediaSaveStep(
    tweetRef: Ref.ObjectRef<Tweet>,
    mediaRef: Ref.ObjectRef<Media>,
) = mediaStoreUseCase.getDownloadState(tweetRef.element, mediaRef.element)
