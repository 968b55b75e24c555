/*
 * Fetches a status by id and, on success, posts an intent for the media details screen with
 * clear-top and reset-task flags. On any error it logs, then posts launchIntent and fires
 * finishEvent on the main dispatcher.
 */
package app.viewmodel.coroutines

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity
import me.solririx.tweetfabmedias.ui.viewmodel.activity.HandlerViewModel
import timber.log.Timber

suspend fun HandlerViewModel.callStatusesShow(statusId: Long) {
    val result = try {
        tweetUseCase.statusesShow(statusId)
    } catch (error: Throwable) {
        Timber.e(error)
        withContext(Dispatchers.Main) {
            intentEvent.value = launchIntent
            finishEvent.value = Unit
        }
        // Returning here keeps the success intent from also being posted.
        return
    }

    withContext(Dispatchers.Main) {
        MediaDetailsActivity.createIntent(context, result)
            .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) }
            .let { intentEvent.value = it }
    }
}
