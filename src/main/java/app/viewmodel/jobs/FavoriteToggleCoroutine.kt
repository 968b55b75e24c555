package app.viewmodel.jobs

import app.media.adapter.FavoriteMediaAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FavoriteListViewModel

/**
 * Any failure from the create or destroy call is caught here and never reaches the caller.
 */
suspend fun CoroutineScope.favoriteToggle(
    viewModel: FavoriteListViewModel,
    create: Boolean,
    tweetId: Long,
    favoriteState: FavoriteMediaAdapter.ShowcaseItem,
    position: Int
) {
    runCatching {
        if (create) viewModel.tweetUseCase.favoritesCreate(tweetId)
        else viewModel.tweetUseCase.favoritesDestroy(tweetId)
    }
            .onSuccess { d0.a.a.d.a("create or destroy favorite success.") }
            .onFailure {
                d0.a.a.d.c(it, "create or destroy favorite failed.")

                // Flip the item back and emit its position on Main so that row redraws with the
                // reverted state.
                withContext(Dispatchers.Main) {
                    // create favorite -> revert to not favorite.
                    // destroy favorite -> revert to is favorite.
                    favoriteState.isFavorite = !favoriteState.isFavorite
                    viewModel.newPageEvent.value = position
                }
            }
}
