/*
 * Builds a share intent for one media item of a tweet, logs a "share_media" analytics event and
 * hands the intent to the view model on the main thread. A failure while building the intent is
 * logged and posted as an error event. A null intent ends the call before any analytics or
 * posting.
 */
package app.viewmodel.coroutines

import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MediaDetailsViewModel
import timber.log.Timber

class ShareMediaCoroutine constructor(val viewModel: MediaDetailsViewModel, val media: Media, val tweet: Tweet) {
    suspend operator fun invoke() {
        val intent = try {
            viewModel.shareUseCase.createMediaShareIntent(media, tweet)
        } catch (e: Throwable) {
            Timber.e(e)

            withContext(Dispatchers.Main) {
                viewModel.errorEvent.post(e)
            }

            return
        } ?: return // no share intent for a media without a URL or type

        // Analytics event for the shared media
        val bundle = Bundle()
        // The bundle's keys are the item category, id and name.
        bundle.putString("item_category", media.type)
        bundle.putString("item_id", media.id_str)
        bundle.putString("item_name", media.display_url)
        viewModel.analytics.logEvent("share_media", bundle)

        // The intent event, like the error event, is posted from the main dispatcher.
        withContext(Dispatchers.Main) {
            viewModel.intentEvent.post(intent)
        }
    }

}
