/*
 * On the main thread, invalidates the grouping and media list data sources, resets the grouping
 * selection to position 0 when the media list is null or empty, then clears loading.
 */
package app.viewmodel.jobs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewModel

suspend fun StorageEntryViewModel.refreshCoroutine() {
    withContext(Dispatchers.Main) {
        groupingList.value?.dataSource?.invalidate()
        mediaItemList.value?.dataSource?.invalidate()

        // for empty
        if ((mediaItemList.value?.size ?: 0) <= 0) {
            groupingEntryCheckedItemPosition.value = 0
        }

        loading.value = false
    }
}
