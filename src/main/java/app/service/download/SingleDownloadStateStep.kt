package app.service.download

import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.service.MediaDownloadService

// single: download state of the tweet's media
suspend fun MediaDownloadService.singleDownloadStateStep(
    tweet: Tweet,
    media: Media,
) = mediaStoreUseCase.getDownloadState(tweet, media)
