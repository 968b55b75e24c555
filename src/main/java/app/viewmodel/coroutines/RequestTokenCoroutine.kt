/*
 * Fetches the OAuth authorize URL and publishes it through oauthUri for the UI, clearing
 * loginInProgress whether the request succeeds or fails.
 */
package app.viewmodel.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.ui.viewmodel.activity.AuthenticationViewModel
import timber.log.Timber

suspend fun AuthenticationViewModel.requestToken() {
    val result = runCatching { authenticationUseCase.getOAuthAuthorizeUrl() }
    val error = result.exceptionOrNull()
    if (error == null) {
        val uri = result.getOrThrow() // 例外が起きることはないはず
        Timber.d("requestToken success.")
        // On the Main dispatcher, loginInProgress is cleared before oauthUri is set, so observers
        // of the URI see loading already finished.
        withContext(Dispatchers.Main) {
            loginInProgress.value = false
            oauthUri.value = uri
        }
    } else {
        withContext(Dispatchers.Main) {
            loginInProgress.value = false
        }
        // On failure oauthUri keeps its previous value, and the error is only logged.
        Timber.e(error, "requestToken failed.")
    }
}
