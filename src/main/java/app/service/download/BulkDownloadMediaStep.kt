package app.service.download

import kotlin.jvm.internal.Ref
import me.solririx.tweetfabmedias.datasource.model.DownloadMedia
import me.solririx.tweetfabmedias.service.MediaDownloadService

// bulk: resolve media uri
suspend fun MediaDownloadService.BulkDownloadMediaStep(
    mediaRef: Ref.ObjectRef<DownloadMedia>,
) = mediaStoreUseCase.resolveMediaUri(mediaRef.element)
