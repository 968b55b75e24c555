package app.service.download

import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.service.MediaDownloadService

// bulk: download state of a fetched tweet's media
suspend fun MediaDownloadService.bulkDownloadStateStep(
    media: Media,
    tweet: Tweet,
) = mediaStoreUseCase.getDownloadState(tweet, media)
