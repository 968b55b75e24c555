/*
 * Serves every media store entry of one media type as a single positional page. The nested factory
 * builds a new source on each create call. loadInitial blocks on the DAO fetch, puts a null
 * placeholder ahead of the fetched entries, and delivers the whole list on the main dispatcher at
 * position 0 with its full size, so loadRange receives no work.
 */
package app.paging

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.datasource.ignoredmedia.MediaStoreDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry

class GroupingMediaStoreDataSource(
  private val mediaType: String?,
  private val mediaStoreRepository: MediaStoreDao
) : PositionalDataSource<MediaStoreEntry>() {
  class GroupingDataSourceFactory(
    private val mediaType: String?,
    private val mediaStoreRepository: MediaStoreDao
  ) : DataSource.Factory<Int, MediaStoreEntry>() {
    override fun create(): DataSource<Int, MediaStoreEntry> =
        GroupingMediaStoreDataSource(mediaType, mediaStoreRepository)
  }

  override fun loadInitial(
    params: LoadInitialParams,
    callback: LoadInitialCallback<MediaStoreEntry>
  ) {
    runBlocking {
      val entries = ArrayList<MediaStoreEntry?>()

      // position 0 holds a null entry ahead of the loaded entries
      entries.add(0, null)
      mediaStoreRepository.getEntries(mediaType).forEach {
        entries.add(it)
      }
      // The count includes the null slot, so three fetched entries report a total of four.
      val totalCount = entries.size
      withContext(Dispatchers.Main) {
        callback.onResult(entries, 0, totalCount)
      }
    }
  }

  // every entry is delivered by loadInitial
  override fun loadRange(
    params: PositionalDataSource.LoadRangeParams,
    callback: PositionalDataSource.LoadRangeCallback<MediaStoreEntry>
  ) {
  }
}
