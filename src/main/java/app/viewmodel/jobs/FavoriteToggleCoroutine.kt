/*
 * Sends a favorite create or destroy request for a tweet and undoes the list row's favorite flag
 * if the request throws. One variant is a CoroutineScope extension that reports the row through
 * FavoriteListViewModel.rowChangedEvent. The other is a ListsContentViewModel extension that
 * reports it through positionEvent. Both log success and failure with Timber.
 */
package app.viewmodel.jobs

import app.media.adapter.FavoriteMediaAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FavoriteListViewModel
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsContentViewModel
import timber.log.Timber

suspend fun CoroutineScope.favoriteToggle(
    viewModel: FavoriteListViewModel,
    create: Boolean,
    tweetId: Long,
    favoriteState: FavoriteMediaAdapter.ShowcaseItem,
    position: Int
) {
    runCatching {
        // The create flag picks the call, so a true value favorites the tweet and a false value
        // unfavorites it.
        if (create) viewModel.tweetUseCase.favoritesCreate(tweetId)
        else viewModel.tweetUseCase.favoritesDestroy(tweetId)
    }
            .onSuccess { Timber.d("create or destroy favorite success.") }
            .onFailure {
                Timber.e(it, "create or destroy favorite failed.")

                // The rollback runs on Main so the item change and the event emission happen on
                // the main thread. For example, a failed create finds favorited true and sets it
                // back to false, then emits the row position so only that row redraws.
                withContext(Dispatchers.Main) {
                    // create favorite -> revert to not favorite.
                    // destroy favorite -> revert to is favorite.
                    favoriteState.favorited = !favoriteState.favorited
                    viewModel.rowChangedEvent.value = position
                }
            }
}

suspend fun ListsContentViewModel.favoriteToggleCoroutine(
    create: Boolean,
    tweetId: Long,
    favoriteState: FavoriteMediaAdapter.ShowcaseItem,
    position: Int // for rollback
) {
    // Catching Throwable means any error from either use case call leads to the rollback below.
    try {
        // commit to twitter.
        if (create) {
            tweetUseCase.favoritesCreate(tweetId)
        } else {
            tweetUseCase.favoritesDestroy(tweetId)
        }

        Timber.d("create or destroy favorite success.")
    } catch (e: Throwable) {
        Timber.e(e, "create or destroy favorite failed.")

        // rollback ui.
        withContext(Dispatchers.Main) {
            favoriteState.favorited = !favoriteState.favorited
            positionEvent.value = position
        }
    }
}
