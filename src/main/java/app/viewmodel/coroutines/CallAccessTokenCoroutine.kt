/*
 * Exchanges the OAuth token and verifier for an access token through authenticationUseCase, then
 * records the outcome in the view model's loginInProgress and signedIn state.
 */
package app.viewmodel.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.ui.viewmodel.activity.AuthenticationViewModel
import timber.log.Timber

suspend fun AuthenticationViewModel.callAccessToken(
    oAuthToken: String,
    oAuthVerifier: String
) {
    // Any exception from the exchange becomes a value; the trailing Unit keeps the result type
    // independent of what accessToken returns.
    val throwable = runCatching {
        authenticationUseCase.accessToken(
            oauthToken = oAuthToken,
            oauthVerifier = oAuthVerifier
        )
        Unit
    }.exceptionOrNull()
    // signedIn ends false after a failure and true after a success.
    if (throwable != null) {
        Timber.e(throwable)
        // On failure, the state writes are switched to the Main dispatcher.
        withContext(Dispatchers.Main) {
            loginInProgress.value = false
            signedIn.value = false
        }
    } else {
        Timber.d("sign in.")
        // A success is also reported as a sign_in analytics event with no parameters.
        analytics.logEvent("sign_in", null)
        signedIn.value = true
        loginInProgress.value = false
    }
}
