/*
 * Flips a tweet's favorite status through the tweet use case and posts either the server's
 * returned favorited flag or the caught error to the view model's LiveData.
 */
package app.viewmodel.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MediaDetailsViewModel
import timber.log.Timber

suspend fun toggleFavorite(
    viewModel: MediaDetailsViewModel,
    currentFavorited: Boolean,
    tweetId: Long,
) {
    // currentFavorited picks the call: true removes the favorite, false adds it.
    val tweet: Tweet = try {
        if (currentFavorited) {
            viewModel.tweetUseCase.favoritesDestroy(tweetId)
        } else {
            viewModel.tweetUseCase.favoritesCreate(tweetId)
        }
    } catch (t: Throwable) {
        Timber.e(t)
        // LiveData value setters must run on the main thread, hence the switch to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            viewModel.errorEvent.value = t
        }
        return
    }

    Timber.d("favorites create success.")

    withContext(Dispatchers.Main) {
        viewModel.favoritedState.value = tweet.favorited
    }
}
