package app.viewmodel.jobs

import app.media.adapter.FavoriteMediaAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel

/**
 * Any failure from the create or destroy call is caught here and never reaches the caller.
 */
suspend fun CoroutineScope.homeFavoriteToggle(
    viewModel: HomeTimelineViewModel,
    create: Boolean,
    tweetId: Long,
    favoriteState: FavoriteMediaAdapter.ShowcaseItem,
    position: Int
) {
    runCatching {
        if (create) viewModel.tweetUseCase.favoritesCreate(tweetId)
        else viewModel.tweetUseCase.favoritesDestroy(tweetId)
    }
            .onSuccess { Timber.d("create or destroy favorite success.") }
            .onFailure {
                Timber.e(it, "create or destroy favorite failed.")

                // Flip the item back and emit its position through refreshEvent on Main so that row
                // shows the reverted state.
                withContext(Dispatchers.Main) {
                    // create favorite -> revert to not favorite.
                    // destroy favorite -> revert to is favorite.
                    favoriteState.favorited = !favoriteState.favorited
                    viewModel.refreshEvent.value = position
                }
            }
}
