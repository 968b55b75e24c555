/*
 * Routes an incoming share or view intent to a status lookup or a user lookup on the view model,
 * or else to a fallback that launches another intent and finishes. onCreate binds the layout and
 * attaches handlers to the view model's intent and finish events, then reads the intent's action.
 * A status id from the URL wins over a user name, and each lookup is launched as a coroutine in
 * the view model's scope. If nothing is launched, the launch intent and then the finish event are
 * set.
 */
package me.solririx.tweetfabmedias.ui.activity

import g.a.a.a.v0.m.k1.observeValue
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.HandlerBinding
import app.ui.callbacks.IntentLaunchHandler
import app.ui.callbacks.UnsupportedIntentHandler
import app.viewmodel.coroutines.callStatusesShow
import app.viewmodel.coroutines.callUsersShow
import kotlinx.coroutines.launch
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.ui.viewmodel.activity.HandlerViewModel

@AndroidEntryPoint
class HandlerActivity : Hilt_HandlerActivity() {
    lateinit var binding: HandlerBinding
    val viewModel: HandlerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_handler)
        binding.setHandler(viewModel)

        // These handlers are attached before the fallback at the end sets either value.
        viewModel.intentEvent.observeValue(this, IntentLaunchHandler(this))
        viewModel.finishEvent.observeValue(this, UnsupportedIntentHandler(this))

        // This becomes true only when a lookup coroutine is launched, and it alone decides whether
        // the fallback runs.
        var isProcessed = false
        when (intent?.action) {
            Intent.ACTION_SEND -> {
                // Shared text: open the status if the URL points to one, otherwise the user
                val url = intent?.getStringExtra(Intent.EXTRA_TEXT)
                if (url != null) {
                    // Only the matched part of the text is kept, and it is URL-decoded before the
                    // status and media patterns run on it.
                    val userUrl = HandlerViewModel.USER_URL_PATTERN.find(url)
                        ?.value?.let {
                            Uri.decode(it)
                        }
                    if (userUrl != null) {
                        // Group 4 must parse as a Long, so a missing or non-numeric fourth group
                        // falls through to the user-name branch.
                        val statusId = HandlerViewModel.STATUS_URL_PATTERN.find(userUrl)
                            ?.groupValues?.getOrNull(4)?.toLongOrNull()
                        if (statusId != null) {
                            // onCreate returns without waiting for this call, and the call runs in
                            // the view model's scope rather than the activity's.
                            viewModel.viewModelScope.launch {
                                viewModel.callStatusesShow(statusId)
                            }
                            isProcessed = true
                        } else {

                            // Group 3 of the media pattern is taken as the user name, and if it is
                            // absent no lookup is launched.
                            val userName = HandlerViewModel.MEDIA_URL_PATTERN.find(userUrl)
                                ?.groupValues?.getOrNull(3)
                            if (userName != null) {
                                viewModel.viewModelScope.launch {
                                    viewModel.callUsersShow(userName)
                                }
                                isProcessed = true
                            }
                        }
                    }
                }
            }
            Intent.ACTION_VIEW -> {
                // A status link opens the status, as in SEND; otherwise the last path segment is
                // taken as the user name, and a URI without path segments leads to the fallback.
                val statusId = intent?.dataString?.let { HandlerViewModel.STATUS_URL_PATTERN.find(it) }
                    ?.groupValues?.getOrNull(4)?.toLongOrNull()
                val userName = intent?.data?.lastPathSegment
                if (statusId != null) {
                    viewModel.viewModelScope.launch {
                        viewModel.callStatusesShow(statusId)
                    }
                    isProcessed = true
                } else if (userName != null) {
                    viewModel.viewModelScope.launch {
                        viewModel.callUsersShow(userName)
                    }
                    isProcessed = true
                }
            }
        }
        // This covers any other action, a null intent, shared text without a matching URL, and a
        // URI without path segments.
        if (!isProcessed) {
            viewModel.intentEvent.value = viewModel.launchIntent
            viewModel.finishEvent.value = Unit
        }
    }
}
