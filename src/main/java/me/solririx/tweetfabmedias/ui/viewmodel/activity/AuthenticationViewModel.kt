/*
 * Drives sign-in in two steps: a login click sets loginInProgress and launches requestToken in
 * viewModelScope, and the callback intent later handed to handleAuthIntent supplies oauth_token
 * and oauth_verifier, which are passed to callAccessToken.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.usecase.AuthenticationUseCase
import app.event.SingleLiveEvent
import app.viewmodel.coroutines.callAccessToken
import app.viewmodel.coroutines.requestToken
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import me.solririx.tweetfabmedias.R

class AuthenticationViewModel(
    val analytics: FirebaseAnalytics,
    val authenticationUseCase: AuthenticationUseCase
) : ViewModel() {

    val loginInProgress = MutableLiveData<Boolean>(false)

    val backgroundResId = MutableLiveData<Int>(R.drawable.drawable_walkthrough_background_01)

    val oauthUri = SingleLiveEvent<Uri>()

    val signedIn = SingleLiveEvent<Boolean>()

    /**
     * The Boolean that handleAuthIntent returns is dropped here.
     */
    val intentListener: (Intent?) -> Unit = { handleAuthIntent(it) }

    // Returns true when the intent carries callback data, even if the OAuth parameters are missing.
    fun handleAuthIntent(intent: Intent?): Boolean {
        intent?.data?.let { data ->
            val token = data.getQueryParameter("oauth_token")
            val verifier = data.getQueryParameter("oauth_verifier")
            // Both parameters must be present. If either is missing, no exchange is launched and
            // loginInProgress keeps its old value.
            if (null != token && null != verifier) {
                // This is set on the calling thread before the launch, so the progress state shows
                // before any network work starts.
                loginInProgress.value = true
                viewModelScope.launch { callAccessToken(token, verifier) }
            }
            return true
        }
        return false
    }

    val loginClickListener = View.OnClickListener {
        loginInProgress.value = true
        viewModelScope.launch { requestToken() }
    }

}
