/*
 * Signs the user out through the view model's authentication use case. On success it logs a
 * sign_out analytics event and asks the UI to return to AuthenticationActivity. On failure it only
 * logs, and no event is emitted.
 */
package app.viewmodel.jobs

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.ui.activity.AuthenticationActivity
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel
import timber.log.Timber

suspend fun CoroutineScope.signOut(viewModel: HomeTimelineViewModel) {
    runCatching { viewModel.authenticationUseCase.signOut() }
            .onSuccess {
                Timber.d("sign out.")
                viewModel.analytics.logEvent("sign_out", null)
                // back to authentication activity.
                withContext(Dispatchers.Main) {
                    val intent = AuthenticationActivity.createIntent(viewModel.context)
                    // NEW_TASK lets a non-activity context start the activity, and CLEAR_TOP
                    // removes any activities that sit above an existing AuthenticationActivity in
                    // its task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The activity is not started here; the intent goes to whatever observes
                    // intentEvent, and loginRequiredEvent is set right after it.
                    viewModel.intentEvent.value = intent
                    viewModel.loginRequiredEvent.value = Unit
                }
            }
            .onFailure { Timber.e(it) }
}
