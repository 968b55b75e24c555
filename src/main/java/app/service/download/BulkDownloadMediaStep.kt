package app.service.download

import me.solririx.tweetfabmedias.datasource.model.DownloadMedia
import me.solririx.tweetfabmedias.service.MediaDownloadService

// bulk: resolve media uri
suspend fun MediaDownloadService.bulkDownloadMediaStep(
    media: DownloadMedia,
) = mediaStoreUseCase.resolveMediaUri(media)
