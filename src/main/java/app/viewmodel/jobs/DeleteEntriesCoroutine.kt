/*
 * Deletes each checked URI in turn, then, on the main thread, invalidates the media list's data
 * source and finishes action mode. A failed deletion is logged and reported, and the loop carries
 * on with the next URI.
 */
package app.viewmodel.jobs

import android.app.RecoverableSecurityException
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewModel
import timber.log.Timber

suspend fun StorageEntryViewModel.deleteEntriesCoroutine() {
    // delete each checked entry, reporting failures one by one.
    for (uri in checkedUris) {
        try {
            mediaStoreUseCase.deleteMedia(uri)

        } catch (e: Throwable) {
            Timber.e(e)
            withContext(Dispatchers.Main) {
                // From Android Q, a RecoverableSecurityException's user action is posted to
                // remoteActionEvent; any other failure goes to errorEvent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException) {
                    remoteActionEvent.value = e.userAction
                } else {
                    errorEvent.value = e
                }
            }
        }
    }

    withContext(Dispatchers.Main) {
        mediaItemList.value?.dataSource?.invalidate()
        actionMode?.finish()
    }
}
