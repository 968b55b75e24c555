/*
 * Looks up a user by screen name, allowing one second, then posts an intent for the user media
 * list screen. A timeout, a null result or any other error is logged and falls back to
 * launchIntent plus finishEvent.
 */
package app.viewmodel.coroutines

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity
import me.solririx.tweetfabmedias.ui.viewmodel.activity.HandlerViewModel
import timber.log.Timber

suspend fun HandlerViewModel.callUsersShow(screenName: String) {
    val result = try {
        // タイムアウト1秒
        withTimeout(1000) {
            // A null user makes this throw, so it takes the same failure path as a timeout.
            userSearchUseCase.usersShow(null, screenName)!!
        }
    } catch (error: Throwable) {
        Timber.e(error)
        withContext(Dispatchers.Main) {
            intentEvent.value = launchIntent
            finishEvent.value = Unit
        }
        return
    }

    withContext(Dispatchers.Main) {
        UserMediaListActivity.createIntent(context, result)
            .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) }
            .let { intentEvent.value = it }
    }
}
