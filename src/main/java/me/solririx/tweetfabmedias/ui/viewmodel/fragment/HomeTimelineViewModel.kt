/*
 * Drives the home timeline screen: it pages tweets through TweetUseCase, turns those with media
 * into adapter rows, and passes taps, downloads and errors to the view as one-shot events.
 * callStatusesHomeTimeline writes each page into tweets. TweetsObserver and EndOfListObserver
 * merge those pages and the end flag into timelineItems, while scrollListener and
 * swipeRefreshListener start further loads. loadJob allows one load at a time, and a completion
 * handler either marks the end of the timeline or chains another load. Favorite, download and
 * navigation actions from itemListener run in viewModelScope or are handed to
 * MediaDownloadService, whose results come back through downloadResultReceiver.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.fragment

import g.a.a.a.v0.m.k1.logTweetDownload
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.system.Permissions
import app.domain.usecase.AuthenticationUseCase
import app.domain.usecase.MediaStoreUseCase
import app.domain.usecase.TweetUseCase
import app.service.download.DownloadResultReceiver
import ui.widget.EndlessScrollListener
import app.media.adapter.FavoriteMediaAdapter
import app.media.adapter.FavoriteMediaAdapter.ShowcaseItem
import app.media.adapter.TweetMediaAdapter.MediaDataBinder
import app.media.adapter.TweetMediaAdapter.TweetMediaItem
import app.event.SingleLiveEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.MediaId
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.datasource.model.api.hasNext
import me.solririx.tweetfabmedias.datasource.model.api.nextMaxId
import me.solririx.tweetfabmedias.datasource.model.api.response.ErrorMessages
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem
import me.solririx.tweetfabmedias.datasource.model.ui.SharedIntent
import me.solririx.tweetfabmedias.service.MediaDownloadService
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity
import retrofit2.HttpException

class HomeTimelineViewModel(
    val context: Context,
    val analytics: FirebaseAnalytics,
    val authenticationUseCase: AuthenticationUseCase,
    val tweetUseCase: TweetUseCase,
    val mediaStoreUseCase: MediaStoreUseCase,
    private val moshi: Moshi
) : ViewModel() {
    /**
     * Set by TweetsObserver when a page yields no media rows. The load completion handler then
     * fetches the next page at once, so a run of text-only pages still ends with new rows or the
     * end of the timeline.
     */
    private var lastPageHadNoMedia = false
    /**
     * Guard for callStatusesHomeTimeline: while this job is active, further load requests are
     * ignored.
     */
    private var loadJob: Job? = null
    /**
     * Holds the running favorite action so that onLikeClick starts at most one at a time; taps
     * made while it runs are dropped.
     */
    private var itemActionJob: Job? = null
    /**
     * null means no page has been loaded yet. Swipe refresh resets it to null so that nextMaxId
     * starts again from the top.
     */
    private val tweets = MutableLiveData<Array<Tweet>>(null)
    /**
     * Only a true value changes the list; see EndOfListObserver.
     */
    private val isEndOfList = MutableLiveData(false)

    /**
     * Rows come from the tweet pages, and isEndOfList can rewrite them.
     */
    val timelineItems: LiveData<MutableList<AdapterItem>> = MediatorLiveData<MutableList<AdapterItem>>().also { merged ->
        merged.addSource(tweets, TweetsObserver(merged, this))
        merged.addSource(isEndOfList, EndOfListObserver(merged, this))
    }
    /**
     * Stored here for the view to restore its list position; nothing in this class reads it.
     */
    var listState: Parcelable? = null

    val listUpdatedEvent = SingleLiveEvent<Unit>()
    val mediaIdEvent = SingleLiveEvent<MediaId>()
    val newItemCountEvent = SingleLiveEvent<Int>()
    val refreshEvent = SingleLiveEvent<Int>()
    val listChangedEvent = SingleLiveEvent<Unit>()
    /**
     * errorEvent gets any failure that no other event covers. The rate-limit, not-found,
     * unauthorized and forbidden events come only from handleError's matching of API error codes.
     */
    val errorEvent = SingleLiveEvent<Throwable>()
    val rateLimitEvent = SingleLiveEvent<Unit>()
    val notFoundEvent = SingleLiveEvent<Unit>()
    val unauthorizedEvent = SingleLiveEvent<Unit>()
    val forbiddenEvent = SingleLiveEvent<Unit>()
    val intentEvent = SingleLiveEvent<Intent>()
    val sharedIntentEvent = SingleLiveEvent<SharedIntent>()
    val permissionRequestEvent = SingleLiveEvent<Unit>()
    val loginRequiredEvent = SingleLiveEvent<Unit>()

    val isRefresh = MutableLiveData(false)
    val mediaDataBinder = MediaDataBinder(viewModelScope, mediaStoreUseCase)
    val itemListener = object : FavoriteMediaAdapter.MediaTweetListener {
        override fun onMediaClick(mediaData: TweetMediaItem, position: Int, view: View) {
            MediaDetailsActivity.createIntent(context, mediaData.tweet, position).let {
                when (mediaData.media.type) {
                    Media.TYPE_PHOTO -> {
                        // Photos open with a shared-element transition named by the media id, or
                        // "media" when the id is missing; every other type opens through a plain
                        // intent.
                        val transitionName = mediaData.media.id_str ?: "media"
                        view.transitionName = transitionName
                        sharedIntentEvent.value = SharedIntent(it, view, transitionName)
                    }
                    else -> {
                        intentEvent.value = it
                    }
                }
            }
        }

        override fun onLikeClick(tweetData: ShowcaseItem, position: Int, view: View) {
            // A tweet without an id does nothing. The wanted state comes from the row's favorited
            // flag, and itemActionFavorite compares it with the tweet's own flag.
            tweetData.tweet.id?.run {
                val favorited = tweetData.favorited
                if (itemActionJob?.run { isActive } != true) {
                    itemActionJob = viewModelScope.launch {
                        try {
                            itemActionFavorite(tweetData.tweet, favorited)
                        } catch (t: Throwable) {
                            errorEvent.value = t
                            // Once the job is cancelled, the withContext below throws, so a failed
                            // action sends errorEvent but no listUpdatedEvent.
                            cancel("", t)
                        }
                        withContext(Dispatchers.Main) {
                            listUpdatedEvent.value = Unit
                        }
                    }
                }
            }
        }

        override fun onItemClick(tweetData: ShowcaseItem, position: Int, view: View) {
            val user = tweetData.author
            // The author's id names the shared element, falling back to "user".
            val transitionName = user.id_str ?: "user"
            sharedIntentEvent.value = SharedIntent(UserMediaListActivity.createIntent(context, user), view, transitionName)
        }

        override fun onMediaLongClick(mediaData: TweetMediaItem, position: Int, view: View) {
            // Without storage permission the view is asked to request it. A tweet or media without
            // an id is ignored with no event.
            if (EasyPermissions.hasPermissions(context, *Permissions.STORAGE_PERMISSIONS)) {
                val tweet = mediaData.tweet
                val media = mediaData.media
                val tweetId = tweet.id ?: return
                val mediaId = media.id ?: return
                viewModelScope.launch {
                    try {
                        itemActionDownloadMedia(tweet, media, tweetId, mediaId)
                    } catch (t: Throwable) {
                        errorEvent.value = t
                        cancel("", t)
                    }
                }
            } else {
                permissionRequestEvent.value = Unit
            }
        }

        override fun onActionClick(tweetData: ShowcaseItem, position: Int, view: View) {
            if (EasyPermissions.hasPermissions(context, *Permissions.STORAGE_PERMISSIONS)) {
                val tweetId = tweetData.tweet.id ?: return
                // The service downloads all media of the tweet and reports back through
                // downloadResultReceiver; the download is logged to analytics right after the
                // service starts.
                val intent = MediaDownloadService.createBulkTweetDownloadIntent(context, downloadResultReceiver, tweetId)
                context.startService(intent)
                logTweetDownload(analytics, tweetId)
            } else {
                permissionRequestEvent.value = Unit
            }
        }
    }

    init {
        // Without authentication no first page is loaded here; later loads come only from refresh
        // or scrolling.
        if (authenticationUseCase.isAuthenticated()) {
            callStatusesHomeTimeline(false)
        }
    }

    /**
     * Finishing the scroll listener stops scroll loads. Clearing tweets runs TweetsObserver once
     * with no rows, which appends nothing. It also makes the next request start with no max id,
     * which raises isRefresh so that the new first page replaces the list.
     */
    val swipeRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        scrollListener.finished = true
        tweets.value = null
        callStatusesHomeTimeline(true)
    }

    val scrollListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            // Called when the view nears the end of the list; callStatusesHomeTimeline ignores it
            // while a load runs or when no next page exists.
            callStatusesHomeTimeline()
        }
    }

    /**
     * Handler() binds to the looper of the thread that builds the view model, and these callbacks
     * run there.
     */
    val downloadResultReceiver = object : DownloadResultReceiver(Handler()) {
        override fun onMediaReady(tweetId: Long, mediaId: Long) {
            // Gives the view the tweet and media ids of a finished single download.
            mediaIdEvent.value = MediaId(tweetId, mediaId)
        }

        override fun onQueued() {
            listUpdatedEvent.value = Unit
        }

        // The counts are not used; only a list-changed event is sent.
        override fun onSummary(successCount: Int, errorCount: Int, alreadySaved: Int) {
            listChangedEvent.value = Unit
        }
    }

    class TweetsObserver(
        private val merged: MediatorLiveData<MutableList<AdapterItem>>,
        private val model: HomeTimelineViewModel
    ) : Observer<Array<Tweet>?> {
        override fun onChanged(tweetList: Array<Tweet>?) {
            val context = model.context
            // The card preference is read again for every page, so a changed setting applies to
            // rows built afterwards. ShowcaseItem gets 1 for card cells and 0 otherwise.
            val defIsCard = context.resources.getBoolean(R.bool.list_image_cell_card_default)
            val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val isCard = preferences.getBoolean(context.getString(R.string.key_list_image_cell_card), defIsCard)
            val isRefreshing = model.isRefresh.value ?: false
            // Tweets without extended media, or with an empty media list, produce no row; a null
            // page produces no rows.
            val newItems: List<AdapterItem> = tweetList
                ?.mapNotNull { tweet ->
                    tweet.extended_entities
                        ?.media
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            ShowcaseItem(if (isCard) 1 else 0, context, tweet, it)
                        }
                } ?: emptyList()
            model.lastPageHadNoMedia = newItems.isEmpty()

            // During a first-page load isRefresh is still true here, because
            // callStatusesHomeTimeline sets tweets before it clears isRefresh.
            if (isRefreshing) {
                merged.value = newItems.toMutableList()
                model.listChangedEvent.value = Unit
            } else {
                // Appends into the existing list and sets it again. newItemCountEvent carries the
                // index of the first new row: 30 rows plus a page of 12 gives 30 and a list of 42.
                val items = merged.value ?: mutableListOf()
                val startIndex = items.size
                items.addAll(newItems)
                merged.value = items
                model.newItemCountEvent.value = startIndex
            }
        }
    }

    class EndOfListObserver(
        private val merged: MediatorLiveData<MutableList<AdapterItem>>,
        private val model: HomeTimelineViewModel
    ) : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            // false is ignored, so clearing the flag never removes a footer.
            if (value) {
                // The end of the timeline gets the no-more-items footer row.
                merged.value = (merged.value ?: mutableListOf<AdapterItem>())
                    .plus(FavoriteMediaAdapter.NoNextItem).toMutableList()
                model.listChangedEvent.value = Unit
            }
        }
    }

    /**
     * withoutCache is passed to TweetUseCase unchanged. A null nextMaxId marks a first-page load
     * and raises isRefresh before the request.
     */
    private fun callStatusesHomeTimeline(withoutCache: Boolean = false) {
        if (loadJob?.isActive == true) return
        // hasNext on the current page decides whether any further page exists.
        if (!tweets.value.hasNext()) return
        loadJob = viewModelScope.launch {
            runCatching {
                val maxId = tweets.value.nextMaxId()
                withContext(Dispatchers.Main) {
                    if (maxId == null) {
                        isRefresh.value = true
                    }
                }
                tweetUseCase.statusesHomeTimeline(withoutCache, maxId)
            }.onSuccess {
                Timber.d("requestToken success.")
                withContext(Dispatchers.Main) {
                    tweets.value = it
                    isRefresh.value = false
                    // The scroll listener is re-armed only when another page exists; otherwise it
                    // stays finished.
                    if (it.hasNext()) {
                        scrollListener.finished = false
                        scrollListener.loadRequested = false
                    } else {
                        scrollListener.finished = true
                    }
                }
            }.onFailure {
                Timber.e(it)
                withContext(Dispatchers.Main) {
                    handleError(it)
                }
                // Cancelling makes the job finish with a cause, so the completion handler below
                // neither marks the end nor chains another load.
                cancel("request failed.", it)
            }
        }.apply {
            // Marks the end of the timeline, or loads the next page at once when the last one had no media
            invokeOnCompletion {
                // The handler runs after the job is done, so loadJob is no longer active and the
                // chained call passes its guard. For example, a page of only text tweets sets
                // lastPageHadNoMedia, and if hasNext holds, the next page loads.
                if (it == null) {
                    if (!tweets.value.hasNext())
                        // Setting isEndOfList to true makes EndOfListObserver rebuild the merged
                        // list and emit a list-changed event.
                        isEndOfList.value = true
                    else if (lastPageHadNoMedia && tweets.value.hasNext()) {
                        callStatusesHomeTimeline()
                    }
                }
            }
        }
    }

    // Known API error codes become their own events; anything else is reported as a plain error
    private fun handleError(throwable: Throwable) {
        // Resets the refresh flag and the scroll flags so the user can retry by scrolling or
        // swiping.
        isRefresh.value = false
        scrollListener.finished = false
        scrollListener.loadRequested = false
        when (throwable) {
            is HttpException -> {
                val code = throwable.code()
                // A body that is not the API's error JSON (a gateway's page) reaches errorEvent below.
                throwable.response()?.errorBody()?.run {
                    runCatching { moshi.adapter(ErrorMessages::class.java)
                        .fromJson(string()) }.getOrNull()
                }?.run {
                    Timber.w(errors.joinToString("\n") {
                        it.toString()
                    })
                    // The first error that matches a known case sends its event and ends handling.
                    // HTTP 401 matches on any entry, so a 401 with at least one entry always
                    // becomes unauthorizedEvent. An empty error list, or no match, falls through
                    // to errorEvent.
                    errors
                        .find { error ->
                            when {
                                code == 401 -> {
                                    unauthorizedEvent.value = Unit
                                    true
                                }
                                error.code == ErrorMessages.Error.ERROR_CODE_99 -> {
                                    unauthorizedEvent.value = Unit
                                    true
                                }
                                error.code == ErrorMessages.Error.ERROR_CODE_326 -> {
                                    notFoundEvent.value = Unit
                                    true
                                }
                                error.code == ErrorMessages.Error.ERROR_CODE_416 -> {
                                    forbiddenEvent.value = Unit
                                    true
                                }
                                error.code == ErrorMessages.Error.ERROR_CODE_63 || error.code == ErrorMessages.Error.ERROR_CODE_64 -> {
                                    rateLimitEvent.value = Unit
                                    true
                                }
                                else -> false
                            }
                        }
                        ?.let { return }
                }
            }
        }

        errorEvent.value = throwable
    }

    /**
     * favorite is the wanted state: true with the tweet not favorited calls
     * favoritesCreate, and equal states make no call.
     */
    private suspend fun itemActionFavorite(tweet: Tweet, favorite: Boolean) {
        // The use case results are discarded, and a failure propagates to the catch in
        // onLikeClick.
        tweet.id?.takeIf { favorite != tweet.favorited }
            ?.let { tweetId ->
                if (favorite) {
                    tweetUseCase.favoritesCreate(tweetId)
                } else {
                    tweetUseCase.favoritesDestroy(tweetId)
                }
            }
    }

    private suspend fun itemActionDownloadMedia(tweet: Tweet, media: Media, tweetId: Long, mediaId: Long) {
        // Every media type is saved through MediaDownloadService, which stores it in MediaStore
        // and reports mediaIdEvent / listUpdatedEvent through downloadResultReceiver.
        val intent = MediaDownloadService.createSingleDownloadIntent(context, downloadResultReceiver, tweetId, mediaId)
        context.startService(intent)
    }

}
