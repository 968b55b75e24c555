package app.service.download

import kotlin.jvm.internal.Ref
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.service.MediaDownloadService

// bulk: download state of a fetched tweet's media
suspend fun MediaDownloadService.BulkTweetDownloadStep(
    media: Media,
    tweet: Tweet,
    urlRef: Ref.ObjectRef<String>,
    nameRef: Ref.ObjectRef<String>,
    pathRef: Ref.ObjectRef<String>,
) = mediaStoreUseCase.getDownloadState(tweet, media)
