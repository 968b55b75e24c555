/*
 * Pages through the tweets of one list, keeps only tweets that carry media, and exposes them as
 * adapter items plus one-shot UI events. loadStatuses fetches a page through tweetUseCase and
 * stores it in tweets. TweetsObserver turns each page into showcase items, replacing the list on a
 * first-page load and appending otherwise. Once no next page remains, EndOfListObserver adds an
 * end footer. pagingState asks for further pages as the user scrolls, refreshListener restarts
 * from the first page without cache, and item clicks open screens, toggle likes or queue downloads
 * whose progress comes back through downloadResultReceiver.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.fragment

import g.a.a.a.v0.m.k1.logTweetDownload
import kotlinx.coroutines.cancel
import pub.devrel.easypermissions.EasyPermissions
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.MediaId
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.datasource.model.api.hasNext
import me.solririx.tweetfabmedias.datasource.model.api.nextMaxId
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem
import me.solririx.tweetfabmedias.datasource.model.ui.SharedIntent
import me.solririx.tweetfabmedias.service.MediaDownloadService
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity
import me.solririx.tweetfabmedias.ui.fragment.ListsContentFragment
import timber.log.Timber
import app.domain.usecase.MediaStoreUseCase
import app.domain.usecase.TweetUseCase
import app.event.SingleLiveEvent
import app.service.download.DownloadResultReceiver
import app.system.Permissions
import ui.widget.EndlessScrollListener
import app.media.adapter.FavoriteMediaAdapter
import app.media.adapter.FavoriteMediaAdapter.ShowcaseItem
import app.media.adapter.TweetMediaAdapter.MediaDataBinder
import app.viewmodel.jobs.enqueueDownloadCoroutine
import app.viewmodel.jobs.favoriteToggleCoroutine
import app.media.adapter.TweetMediaAdapter.TweetMediaItem

class ListsContentViewModel(
    val context: Context,
    savedStateHandle: SavedStateHandle,
    val analytics: FirebaseAnalytics,
    val tweetUseCase: TweetUseCase,
    val mediaStoreUseCase: MediaStoreUseCase
) : ViewModel() {

    /**
     * 1 when the card-cell preference is on (falling back to the resource default), else 0; every
     * ShowcaseItem is built with this value.
     */
    private val cardType = PreferenceManager.getDefaultSharedPreferences(context).run {
        if (getBoolean(
                context.getString(R.string.key_list_image_cell_card),
                context.resources.getBoolean(R.bool.list_image_cell_card_default)
            )
        ) 1 else 0
    }
    /**
     * listId and slug come from the fragment's saved state; if either is missing, loadStatuses
     * never issues a request.
     */
    private val listId: Long? = savedStateHandle[ListsContentFragment.KEY_LIST_ID]
    private val slug: String? = savedStateHandle["slug"]
    private var statusesJob: Job? = null
    /**
     * Written by TweetsObserver when a page yields no media items, and read after the request
     * completes to chain an immediate next load.
     */
    private var lastPageEmpty = false
    private val tweets = MutableLiveData<Array<Tweet>?>()
    private val isEndOfList = MutableLiveData(false)
    private var actionJob: Job? = null
    val mediaDataBinder = MediaDataBinder(viewModelScope, mediaStoreUseCase)
    val isRefresh = MutableLiveData(false)
    /** Set while a like's row is being scrolled to, so the next appended page keeps scrolling. */
    var selection = false
    /**
     * Merges both sources into one list: tweets changes replace or append items, and an
     * end-of-list flag adds a footer.
     */
    val items: LiveData<List<AdapterItem>> = MediatorLiveData<List<AdapterItem>>().apply {
        addSource(tweets, TweetsObserver(this))
        addSource(isEndOfList, EndOfListObserver(this))
    }

    val itemListener = object : FavoriteMediaAdapter.MediaTweetListener {
        override fun onMediaClick(mediaData: TweetMediaItem, position: Int, view: View) {
            val intent = MediaDetailsActivity.createIntent(
                context, mediaData.tweet, position
            )
            // Only photos get a shared-element transition, keyed by the media id_str or "media"
            // when it is null; the view's transitionName is set to the same key so the transition
            // can match it. Other media types open with a plain intent.
            when (mediaData.media.type) {
                Media.TYPE_PHOTO -> {
                    val idStr = mediaData.media.id_str ?: "media"
                    view.transitionName = idStr
                    val sharedIntent = SharedIntent(intent, view, idStr)
                    sharedIntentEvent.value = sharedIntent
                }
                else -> intentEvent.value = intent
            }
        }

        override fun onLikeClick(tweetData: ShowcaseItem, position: Int, view: View) {
            val id = tweetData.tweet.id ?: return
            // The like button has already flipped the flag, so it is the state to send.
            val favorite = tweetData.favorited
            // At most one like request runs at a time; taps made while one is still active are
            // dropped.
            if (actionJob?.isActive == true) {
                return
            }
            actionJob = viewModelScope.launch {
                favoriteToggleCoroutine(favorite, id, tweetData, position)
            }
        }

        override fun onMediaLongClick(mediaData: TweetMediaItem, position: Int, view: View) {
            // Without storage permission the UI is told through permissionDeniedEvent and nothing
            // is queued; a null tweet or media id also ends the call.
            if (!EasyPermissions.hasPermissions(context, *Permissions.STORAGE_PERMISSIONS)) {
                permissionDeniedEvent.value = Unit
                return
            }
            val tweet = mediaData.tweet
            val entity = mediaData.media
            val tweetId = tweet.id ?: return
            val mediaId = entity.id ?: return
            viewModelScope.launch {
                enqueueDownloadCoroutine(tweet, entity, tweetId, mediaId)
            }
        }

        override fun onItemClick(tweetData: ShowcaseItem, position: Int, view: View) {
            val user = tweetData.author
            val idStr = user.id_str ?: "user"
            // Opens the author's media list, with a shared element keyed by the user id_str or
            // "user".
            val intent = UserMediaListActivity.createIntent(
                context, user
            )
            val sharedIntent = SharedIntent(intent, view, idStr)
            sharedIntentEvent.value = sharedIntent
        }

        override fun onActionClick(tweetData: ShowcaseItem, position: Int, view: View) {
            if (!EasyPermissions.hasPermissions(context, *Permissions.STORAGE_PERMISSIONS)) {
                permissionDeniedEvent.value = Unit
                return
            }
            val id = tweetData.tweet.id ?: return
            // Asks the download service for every media item of the tweet; results come back
            // through downloadResultReceiver, and the tweet id is logged to analytics.
            val intent =
                MediaDownloadService.createBulkTweetDownloadIntent(context, downloadResultReceiver, id)
            context.startService(intent)
            logTweetDownload(analytics, id)
        }
    }
    val appendedEvent = SingleLiveEvent<Int>()
    val positionEvent = SingleLiveEvent<Int>()
    val listChangedEvent = SingleLiveEvent<Unit>()
    val reloadEvent = SingleLiveEvent<Unit>()
    val mediaIdEvent = SingleLiveEvent<MediaId>()
    val errorEvent = SingleLiveEvent<Throwable>()
    val intentEvent = SingleLiveEvent<Intent>()
    val sharedIntentEvent = SingleLiveEvent<SharedIntent>()
    val permissionDeniedEvent = SingleLiveEvent<Unit>()
    /**
     * Handler() binds to the Looper of the thread that builds the view model, so these callbacks
     * are posted there. A summary signals a full list change, a queued download asks for a reload,
     * and a finished file reports its tweet and media ids.
     */
    val downloadResultReceiver = object : DownloadResultReceiver(Handler()) {
        override fun onSummary(success: Int, failed: Int, skipped: Int) {
            listChangedEvent.value = Unit
        }

        override fun onQueued() {
            reloadEvent.value = Unit
        }

        override fun onMediaReady(tweetId: Long, mediaId: Long) {
            mediaIdEvent.value = MediaId(tweetId, mediaId)
        }
    }

    /**
     * Starts the first page load as soon as the view model is built; this block runs before the
     * initializers declared below it.
     */
    init {
        loadStatuses()
    }

    val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        // Stops scroll paging and clears the pages, so the next load has no cursor and counts as a
        // first-page load. The old job is cancelled before loading again because Job.isActive
        // turns false at once on cancel, which lets the guard in loadStatuses pass.
        pagingState.finished = true
        tweets.value = null
        statusesJob?.cancel()
        loadStatuses(true)
    }

    val pagingState = object : EndlessScrollListener() {
        override fun onLoadMore() {
            loadStatuses()
        }
    }

    private fun loadStatuses(withoutCache: Boolean = false) {
        // Skips the call while a request is still running or while the current page reports that
        // no next page exists.
        if (statusesJob?.isActive == true || !tweets.value.hasNext()) {
            return
        }
        val listId = listId ?: return
        val slug = slug ?: return
        val job = viewModelScope.launch {
            runCatching {
                // The cursor comes from the current page; a null maxId marks a first-page load,
                // which sets isRefresh so TweetsObserver replaces the list instead of appending to
                // it.
                val maxId = tweets.value.nextMaxId()
                withContext(Dispatchers.Main) {
                    if (maxId == null) {
                        isRefresh.value = true
                    }
                }
                tweetUseCase.listsStatuses(
                    withoutCache, listId, slug, maxId, true
                )
            }.onSuccess {
                Timber.d("requestToken success.")
                // LiveData values are set on the main thread. With another page available, both
                // paging flags are reset so scrolling can request it; on the last page, finished
                // stays true.
                withContext(Dispatchers.Main) {
                    tweets.value = it
                    isRefresh.value = false
                    if (it.hasNext()) {
                        pagingState.finished = false
                        pagingState.loadRequested = false
                    } else {
                        pagingState.finished = true
                    }
                }
            }.onFailure {
                Timber.e(it)
                // Resetting both paging flags lets the next scroll retry the failed page, and
                // errorEvent reports the cause to the UI.
                withContext(Dispatchers.Main) {
                    isRefresh.value = false
                    pagingState.finished = false
                    pagingState.loadRequested = false
                    errorEvent.value = it
                }
                cancel("request failed.", it)
            }
        }
        job.invokeOnCompletion {
            // it is null only when the job was not cancelled. A failed request cancels the job with
            // its cause, so it arrives here non-null and chains no load.
            if (it == null) {
                if (!tweets.value.hasNext()) {
                    // Once no further page exists, EndOfListObserver rebuilds the current list.
                    isEndOfList.value = true
                } else if (lastPageEmpty && tweets.value.hasNext()) {
                    // The last page held no media, so fetch the next one right away
                    loadStatuses()
                }
            }
        }
        statusesJob = job
    }

    /**
     * Builds one ShowcaseItem per tweet whose extended_entities media list is non-empty; tweets
     * without media, and a null page, give no items.
     */
    private inner class TweetsObserver(
        private val mediator: MediatorLiveData<List<AdapterItem>>
    ) : Observer<Array<Tweet>?> {
        override fun onChanged(tweets: Array<Tweet>?) {
            val items = tweets?.mapNotNull {
                it.extended_entities?.media?.run {
                    if (isNotEmpty()) ShowcaseItem(cardType, context, it, this) else null
                }
            }.orEmpty()
            lastPageEmpty = items.isEmpty()
            // During a first-page load the list is replaced and listChangedEvent is sent.
            // Otherwise the items are added in place to the current list and appendedEvent carries
            // the old size: with 20 items shown and a page giving 5, it sends 20 and the list
            // holds 25.
            if (isRefresh.value == true) {
                mediator.value = items.toMutableList()
                listChangedEvent.value = Unit
            } else {
                val list = (mediator.value as? MutableList<AdapterItem>)
                    ?: mutableListOf()
                val positionStart = list.size
                list.addAll(items)
                mediator.value = list
                appendedEvent.value = positionStart
            }
        }
    }

    private inner class EndOfListObserver(
        private val mediator: MediatorLiveData<List<AdapterItem>>
    ) : Observer<Boolean> {
        /**
         * Only true adds the footer: it copies the current list, or an empty one, with NoNextItem
         * last and sends a full-change signal.
         */
        override fun onChanged(endOfList: Boolean?) {
            if (endOfList == true) {
                mediator.value = (mediator.value ?: ArrayList()).plus(FavoriteMediaAdapter.NoNextItem).toMutableList()
                listChangedEvent.value = Unit
            }
        }
    }
}
