/*
 * Holds main-screen state. Creation checks authentication and, when the user is not signed in,
 * emits an AuthenticationActivity intent and then a finish event. destinationListener toggles the
 * FAB and the bottom navigation for each navigation destination and closes any open action mode.
 * onLogout launches signOut in viewModelScope.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.domain.usecase.AuthenticationUseCase
import app.event.SingleLiveEvent
import app.viewmodel.coroutines.signOut
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.ui.activity.AuthenticationActivity

class MainViewModel(
    val context: Context,
    val analytics: FirebaseAnalytics,
    val authenticationUseCase: AuthenticationUseCase
) : ViewModel() {

    /**
     * The screen assigns this when an action mode starts, so destination changes can close it.
     */
    var actionMode: ActionMode? = null

    val bottomNavVisible = MutableLiveData<Boolean>(true)

    val navigateToAuthEvent = SingleLiveEvent<Intent>()

    val finishEvent = SingleLiveEvent<Unit>()

    val fabVisible = SingleLiveEvent<Boolean>()

    val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        when (destination.id) {

            // actionMode is finished for the three list destinations but not for storage_entry.
            R.id.friend_list -> {
                // friend_list is the only list destination that hides the bottom navigation.
                fabVisible.value = false
                bottomNavVisible.value = false
                actionMode?.finish()
            }

            // home_timeline and favorite_list get identical settings: the FAB is hidden and the
            // bottom navigation is shown.
            R.id.home_timeline -> {
                fabVisible.value = false
                bottomNavVisible.value = true
                actionMode?.finish()
            }

            R.id.favorite_list -> {
                fabVisible.value = false
                bottomNavVisible.value = true
                actionMode?.finish()
            }

            // Destinations not matched here leave both flags unchanged.
            R.id.storage_entry -> {
                fabVisible.value = true
                bottomNavVisible.value = false
            }

            else -> Unit
        }
    }

    val onLogout: () -> Unit = {
        viewModelScope.launch { signOut() }
    }

    init {
        // This runs once per ViewModel instance, so the check happens only when the screen's
        // ViewModel is first created.
        if (!authenticationUseCase.isAuthenticated()) {
            val intent = AuthenticationActivity.createIntent(context).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            navigateToAuthEvent.value = intent
            // The finish signal is set after the navigation intent, so the auth screen is already
            // requested when the main screen closes.
            finishEvent.value = Unit
        }
    }

}
