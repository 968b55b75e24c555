/*
 * Signs out, logs an analytics event, then on the main dispatcher posts an intent to the
 * authentication screen in a new, cleared task and fires finishEvent. If sign-out throws, the
 * error is only logged and nothing is posted.
 */
package app.viewmodel.coroutines

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.ui.activity.AuthenticationActivity
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MainViewModel
import timber.log.Timber

suspend fun MainViewModel.signOut() {
    try {
        authenticationUseCase.signOut()
    } catch (error: Throwable) {
        Timber.e(error)
        return
    }
    Timber.d("sign out.")

    analytics.logEvent("sign_out", null)

    withContext(Dispatchers.Main) {
        navigateToAuthEvent.value = AuthenticationActivity.createIntent(context)
            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP) }
        finishEvent.value = Unit
    }
}
