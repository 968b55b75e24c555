package app.service.download

import g.x.c.t_2
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.service.MediaDownloadService

// bulk: download state of a fetched tweet's media
suspend fun MediaDownloadService.BulkTweetDownloadStep(
    media: Media,
    tweet: Tweet,
    urlRef: t_2,
    nameRef: t_2,
    pathRef: t_2,
) = mediaStoreUseCase().getDownloadState(tweet, media)
