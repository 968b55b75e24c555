/*
 * Holds a MainActivity launch intent and regexes that match twitter.com and mobile.twitter.com
 * URLs. intentEvent and finishEvent are one-shot signals for the screen.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import app.domain.usecase.TweetUseCase
import app.domain.usecase.UserSearchUseCase
import app.event.SingleLiveEvent
import me.solririx.tweetfabmedias.ui.activity.MainActivity

class HandlerViewModel(
    val context: Context,
    val userSearchUseCase: UserSearchUseCase,
    val tweetUseCase: TweetUseCase
) : ViewModel() {

    val intentEvent = SingleLiveEvent<Intent>()

    val finishEvent = SingleLiveEvent<Unit>()

    val launchIntent =
        MainActivity.createIntent(context).apply {
            // The flags start MainActivity in a new task and clear any activities stacked above an
            // existing instance.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

    companion object {

        /**
         * The negative lookahead rejects hashtag and search paths. The lazy path capture stops at
         * whitespace, end of input, & or ?.
         */
        val USER_URL_PATTERN = "(https|http)://(twitter.com|mobile.twitter.com)/(?!(hashtag|search))(.+?)(?=(\\s|\$|&|\\?))".toRegex()

        val STATUS_URL_PATTERN = "(https|http)://(twitter.com|mobile.twitter.com)/(.+?)/status/(\\d+?)(?=(\\s|\$|&|\\?|/))".toRegex()

        val MEDIA_URL_PATTERN = "(https|http)://(twitter.com|mobile.twitter.com)/(.+?)(?=(\\s|\$|&|\\?|/))".toRegex()

    }

}
