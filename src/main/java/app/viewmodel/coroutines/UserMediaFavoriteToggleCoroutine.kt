/*
 * Sends a like or an unlike for one tweet through the view model's tweet use case and rolls that
 * row back if the call throws. The constructor captures everything the request and the rollback
 * need. invoke suspends in the caller's scope, and only the rollback moves to the Main dispatcher,
 * so the holder and the LiveData are touched on the UI thread.
 */
package app.viewmodel.coroutines

import app.media.adapter.FavoriteMediaAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.ui.viewmodel.activity.UserMediaListViewModel
import timber.log.Timber

class UserMediaFavoriteToggleCoroutine (
        val viewModel: UserMediaListViewModel,
        val createFavorite: Boolean,
        val tweetId: Long,
        val holder: FavoriteMediaAdapter.ShowcaseItem, val position: Int
){

    suspend operator fun invoke() {

        try {
            if (createFavorite) {
                // Success only logs and posts no event. Only the failure path touches the holder
                // or the UI.
                viewModel.tweetUseCase.favoritesCreate(tweetId)
            } else {
                viewModel.tweetUseCase.favoritesDestroy(tweetId)
            }
        } catch (e: Throwable) {
            Timber.e(e, "create or destroy favorite failed.")

            // On failure, the holder's favorited flag is inverted on Main and the item's position
            // is posted through rowChanged.
            withContext(Dispatchers.Main){
                holder.favorited = !holder.favorited

                viewModel.rowChanged.post(position)
            }

            // Returning here skips the success log, so each run logs exactly one outcome.
            return
        }

        Timber.d("create or destroy favorite success.")
    }


}
