package app.viewmodel.jobs

import app.media.adapter.FavoriteMediaAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsContentViewModel
import timber.log.Timber

/**
 * position is only read on failure, to tell observers which row to redraw.
 */
suspend fun ListsContentViewModel.favoriteToggleCoroutine(
    create: Boolean,
    tweetId: Long,
    favoriteState: FavoriteMediaAdapter.ShowcaseItem,
    position: Int // for rollback
) {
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
            // Negating the flag undoes the toggle the UI already applied, so the row shows the
            // real server state again.
            favoriteState.isFavorite = !favoriteState.isFavorite
            positionEvent.value = position
        }
    }
}
