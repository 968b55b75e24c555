/*
 * Fetches the original of a retweet, or the tweet itself otherwise, and emits it into a LiveData
 * builder.
 */
package app.viewmodel.coroutines

import androidx.lifecycle.LiveDataScope
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MediaDetailsViewModel
import timber.log.Timber

suspend fun LiveDataScope<Tweet?>.loadOriginalTweet(
    tweet: Tweet,
    viewModel: MediaDetailsViewModel,
) {
    // A retweet of status 5 fetches 5, and a tweet with no ids emits null.
    val originalId = tweet.retweeted_status?.id ?: tweet.id
    if (originalId == null) {
        emit(null)
        return
    }

    try {
        emit(viewModel.tweetUseCase.statusesShow(originalId))
    } catch (t: Throwable) {
        Timber.e(t)
    }
}
