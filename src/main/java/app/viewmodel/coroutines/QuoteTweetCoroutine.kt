/*
 * Posts a status update that quotes another tweet by adding that tweet's web link to the given
 * text, then reports the result to the view model on the main thread. Any failure is logged and
 * posted as an error event.
 */
package app.viewmodel.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.await
import me.solririx.tweetfabmedias.datasource.model.api.request.statuses.StatusesUpdateParameter
import me.solririx.tweetfabmedias.ui.viewmodel.activity.StatusesUpdateViewModel
import timber.log.Timber

class QuoteTweetCoroutine(
    val viewModel: StatusesUpdateViewModel,
    val screenName: String,
    val idStr: String,
    val text: String
) {

    suspend operator fun invoke() {

        try {
            val link = String.format("https://twitter.com/%s/status/%s", screenName, idStr)
            val param = StatusesUpdateParameter(text, link)
            viewModel.tweetUseCase.statusesRepository.statusesApi.update(param.createParameters()).await()
        } catch (e: Throwable) {
            Timber.e(e)

            withContext(Dispatchers.Main) {
                viewModel.errorEvent.post(e)
            }

            // Returning here keeps the completion event from being posted after an error.
            return
        }

        withContext(Dispatchers.Main) {
            viewModel.completeEvent.post(Unit)
        }

    }

}
