package app.service.download

import me.solririx.tweetfabmedias.service.MediaDownloadService

// bulk: statuses_show
suspend fun MediaDownloadService.fetchTweetStep(
    tweetId: Long,
) = tweetUseCase.statusesShow(tweetId)
