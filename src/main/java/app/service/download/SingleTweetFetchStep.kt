package app.service.download

import me.solririx.tweetfabmedias.service.MediaDownloadService

// single: statuses_show
suspend fun MediaDownloadService.singleTweetFetchStep(
    tweetId: Long,
    userId: Long,
    option: DownloadOption,
    index: Int,
) = tweetUseCase.statusesShow(tweetId)
