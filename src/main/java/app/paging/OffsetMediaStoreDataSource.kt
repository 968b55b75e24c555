/*
 * Pages media store entries by offset, optionally narrowed to one folder. The factory copies its
 * mutable folderName into each source it creates, so a change applies only to sources created
 * afterwards. loadInitial counts the matching rows, aligns the start to a page boundary that keeps
 * a full load inside that count, and fetches that slice. loadRange fetches whatever slice the
 * paging library asks for next. Both loads block the calling thread and deliver results on the
 * main dispatcher.
 */
package app.paging

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.datasource.ignoredmedia.MediaStoreDao
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry

class OffsetMediaStoreDataSource(
  private val mediaType: String?,
  private val folderName: String?,
  private val mediaStoreRepository: MediaStoreDao
) : PositionalDataSource<MediaStoreEntry>() {
  class OffsetDataSourceFactory(
    private val mediaType: String?,
    private val mediaStoreRepository: MediaStoreDao
  ) : DataSource.Factory<Int, MediaStoreEntry>() {
    var folderName: String? = null
    override fun create(): DataSource<Int, MediaStoreEntry> =
        OffsetMediaStoreDataSource(mediaType, folderName, mediaStoreRepository)
  }

  override fun loadInitial(
    params: LoadInitialParams,
    callback: LoadInitialCallback<MediaStoreEntry>
  ) {
    runBlocking {
      val totalCount: Int =
          folderName?.let {
            mediaStoreRepository.countMatching(mediaType, it)
          } ?: run {
            mediaStoreRepository.countEntries(mediaType)
          }

      if (totalCount == 0) {
        callback.onResult(emptyList(), 0, 0)
        return@runBlocking
      }

      // bound the size requested, based on known count
      val firstLoadPosition =
          max(0, min((totalCount - params.requestedLoadSize + params.pageSize - 1) / params.pageSize * params.pageSize, (params.requestedStartPosition / params.pageSize) * params.pageSize))
      // With 100 items, page size 10, load size 30 and requested start 95, the position is max(0,
      // min(70, 90)) = 70, and this size is min(30, 30) = 30, covering items 70 to 99.
      val firstLoadSize = min(totalCount - firstLoadPosition, params.requestedLoadSize)

      // A null folderName uses the unfiltered page query, matching how the count was taken.
      val entries = if (folderName == null) {
        mediaStoreRepository.getEntriesPage(mediaType, firstLoadSize, firstLoadPosition)
      } else {
        mediaStoreRepository.searchEntries(mediaType, folderName, firstLoadSize, firstLoadPosition)}

      withContext(Dispatchers.Main) {
        callback.onResult(entries, firstLoadPosition, totalCount)
      }
    }
  }

  override fun loadRange(
    params: PositionalDataSource.LoadRangeParams,
    callback: PositionalDataSource.LoadRangeCallback<MediaStoreEntry>
  ) {
    runBlocking {
      val entries = if (folderName == null) {
        mediaStoreRepository.getEntriesPage(mediaType, params.loadSize, params.startPosition)
      } else {
        mediaStoreRepository.searchEntries(mediaType, folderName, params.loadSize, params.startPosition)}
      withContext(Dispatchers.Main) {
        callback.onResult(entries)
      }
    }
  }
}
