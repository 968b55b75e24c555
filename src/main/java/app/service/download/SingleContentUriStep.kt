package app.service.download

import me.solririx.tweetfabmedias.datasource.model.DownloadMedia
import me.solririx.tweetfabmedias.service.MediaDownloadService

// single: resolve content uri
suspend fun MediaDownloadService.singleContentUriStep(
    media: DownloadMedia,
) = mediaStoreUseCase.resolveMediaUri(media)
