package app.service.download

import kotlin.jvm.internal.Ref
import me.solririx.tweetfabmedias.datasource.model.DownloadMedia
import me.solririx.tweetfabmedias.service.MediaDownloadService

// single: resolve content uri
suspend fun MediaDownloadService.SingleContentUriStep(
    mediaRef: Ref.ObjectRef<DownloadMedia>,
) = mediaStoreUseCase.resolveMediaUri(mediaRef.element)
