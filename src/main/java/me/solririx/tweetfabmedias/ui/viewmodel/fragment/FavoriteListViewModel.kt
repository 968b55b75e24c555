/*
 * Loads the user's liked tweets one page at a time and turns each tweet that carries media into a
 * row for a favorites list. A load runs in loadJob: it calls tweetUseCase.favoritesList, then
 * writes the page to tweets. The mediator behind items either replaces the rows or appends the new
 * ones, then signals the change through listChangedEvent or insertedStartEvent. When a load
 * completes normally, its handler either adds the end-of-list footer or starts the next page.
 * Swipe refresh, endless scrolling, adapter clicks, the menu and download results all feed into
 * this same load path or into one-shot events the screen observes.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.fragment

import g.a.a.a.v0.m.k1.logTweetDownload
import pub.devrel.easypermissions.EasyPermissions
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.MediaId
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.datasource.model.api.hasNext
import me.solririx.tweetfabmedias.datasource.model.api.nextMaxId
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem
import me.solririx.tweetfabmedias.datasource.model.ui.SharedIntent
import me.solririx.tweetfabmedias.service.MediaDownloadService
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity
import app.domain.usecase.MediaStoreUseCase
import app.domain.usecase.TweetUseCase
import app.event.SingleLiveEvent
import app.media.adapter.FavoriteMediaAdapter
import app.media.adapter.FavoriteMediaAdapter.ShowcaseItem
import app.media.adapter.TweetMediaAdapter.MediaDataBinder
import app.media.adapter.TweetMediaAdapter.TweetMediaItem
import app.service.download.DownloadResultReceiver
import app.system.Permissions
import app.viewmodel.jobs.favoriteDownload
import app.viewmodel.jobs.favoriteToggle
import timber.log.Timber
import ui.widget.EndlessScrollListener

class FavoriteListViewModel(
    val context: Context,
    val analytics: FirebaseAnalytics,
    val tweetUseCase: TweetUseCase,
    val mediaStoreUseCase: MediaStoreUseCase
) : ViewModel() {
    /**
     * Holds the page load in progress; callFavoritesList starts nothing new while this job is
     * active, so refresh and scroll triggers never overlap.
     */
    private var loadJob: Job? = null
    private var favoriteJob: Job? = null
    /**
     * Written by the items mediator for each page and read by the load's completion handler to
     * decide whether to fetch the next page straight away.
     */
    private var lastPageHadNoMedia = false
    val items: LiveData<List<AdapterItem>>

    var savedState: Parcelable? = null

    val tweets = MutableLiveData<Array<Tweet>?>(null)
    val isEndOfList = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)

    val mediaDataBinder = MediaDataBinder(viewModelScope, mediaStoreUseCase)
    val itemListener = object : FavoriteMediaAdapter.MediaTweetListener {
        override fun onLikeClick(tweetData: ShowcaseItem, position: Int, view: View) {
            val tweetId = tweetData.tweet.id ?: return
            val isFavorite = tweetData.favorited
            // Drops a second like tap that arrives while a toggle is still running, so two toggles
            // for different rows cannot run at the same time.
            if (favoriteJob?.isActive != true) {
                favoriteJob = viewModelScope.launch {
                    favoriteToggle(this@FavoriteListViewModel, isFavorite, tweetId, tweetData, position)
                }
            }
        }

        override fun onActionClick(tweetData: ShowcaseItem, position: Int, view: View) {
            // Downloading needs the storage permissions; without them the screen is only notified
            // through permissionDeniedEvent.
            val canDownload = EasyPermissions.hasPermissions(context, *Permissions.STORAGE_PERMISSIONS)
            if (canDownload) {
                val tweet = tweetData.tweet
                tweet.id?.let { id ->
                    val service = MediaDownloadService.createBulkTweetDownloadIntent(context, downloadResultReceiver, id)
                    context.startService(service)
                    logTweetDownload(analytics, id)
                }
            } else {
                permissionDeniedEvent.value = Unit
            }
        }

        override fun onMediaLongClick(mediaData: TweetMediaItem, position: Int, view: View) {
            val canDownload = EasyPermissions.hasPermissions(context, *Permissions.STORAGE_PERMISSIONS)
            if (canDownload) {
                val tweet = mediaData.tweet
                val media = mediaData.media
                tweet.id?.let { tweetId ->
                    media.id?.let { mediaId ->
                        viewModelScope.launch { favoriteDownload(this@FavoriteListViewModel, tweet, media, tweetId, mediaId) }
                    }
                }
            } else {
                permissionDeniedEvent.value = Unit
            }
        }

        override fun onMediaClick(mediaData: TweetMediaItem, position: Int, view: View) {
            val intent = MediaDetailsActivity.createIntent(context, mediaData.tweet, position)
            // Photos open with a shared-element transition named after the media's id_str, falling
            // back to "media"; other media types open with a plain intent.
            when (mediaData.media.type) {
                Media.TYPE_PHOTO -> {
                    val transitionName = mediaData.media.id_str ?: "media"
                    view.transitionName = transitionName
                    sharedIntentEvent.value = SharedIntent(intent, view, transitionName)
                }
                else -> {
                    intentEvent.value = intent
                }
            }
        }

        override fun onItemClick(tweetData: ShowcaseItem, position: Int, view: View) {
            // The author's id_str, or "user", names the shared transition into that user's media
            // list.
            tweetData.author.let { user ->
                val transitionName = user.id_str ?: "user"
                val intent = UserMediaListActivity.createIntent(context, user)
                sharedIntentEvent.value = SharedIntent(intent, view, transitionName)
            }
        }
    }

    val downloadQueuedEvent = SingleLiveEvent<Unit>()
    val mediaIdEvent = SingleLiveEvent<MediaId>()
    val insertedStartEvent = SingleLiveEvent<Int>()
    val rowChangedEvent = SingleLiveEvent<Int>()
    val listChangedEvent = SingleLiveEvent<Unit>()
    val scrollBottomEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Throwable>()
    val intentEvent = SingleLiveEvent<Intent>()
    val sharedIntentEvent = SingleLiveEvent<SharedIntent>()
    val permissionDeniedEvent = SingleLiveEvent<Unit>()

    val refreshListener = object : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            // Marks the scroll listener finished before clearing the tweets, so scrolling cannot
            // request a page while the reload runs; a successful load turns it back on.
            endlessScrollListener.finished = true
            tweets.value = null
            // Passes true so the reload skips the cache.
            callFavoritesList(true)
        }
    }
    val endlessScrollListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            callFavoritesList()
        }
    }
    /**
     * Handler() binds to the looper of the thread that creates the view model, and the callbacks
     * set LiveData values on that thread.
     */
    val downloadResultReceiver = object : DownloadResultReceiver(Handler()) {
        override fun onMediaReady(tweetId: Long, mediaId: Long) {
            mediaIdEvent.value = MediaId(tweetId, mediaId)
        }

        override fun onSummary(total: Int, completeCount: Int, errorCount: Int) {
            listChangedEvent.value = Unit
        }

        override fun onQueued() {
            downloadQueuedEvent.value = Unit
        }
    }
    /**
     * Returns true only for scroll_bottom; false lets other handlers deal with the item.
     */
    val menuItemListener: (MenuItem) -> Boolean = { item ->
        var result = true
        when (item.itemId) {
            R.id.scroll_bottom -> {
                scrollBottomEvent.value = Unit
            }
            else -> result = false
        }
        result
    }

    /**
     * Runs after every property initializer above, so endlessScrollListener and items already
     * exist when the first load starts.
     */
    init {
        items = MediatorLiveData<List<AdapterItem>>().apply {
            addSource(tweets) { tweetList ->
                val defaultVal =
                    context.resources.getBoolean(R.bool.list_image_cell_card_default)
                val isCardMode = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.key_list_image_cell_card), defaultVal)
                // isRefreshing is true only while the first page loads, so that page replaces the
                // rows and later pages append to them.
                val isRefresh = isRefreshing.value ?: false
                val newItems = tweetList?.mapNotNull { tweet ->
                    val hasMedia = !tweet.extended_entities?.media.isNullOrEmpty()
                    if (hasMedia) {
                        // The first argument is 1 when the card-cell preference is on and 0 when
                        // it is off.
                        ShowcaseItem(if (isCardMode) 1 else 0, context, tweet, tweet.extended_entities?.media ?: listOf())
                    } else {
                        null
                    }
                } ?: listOf()
                lastPageHadNoMedia = newItems.isEmpty()

                if (isRefresh) {
                    // A copy that later pages can append to in place.
                    value = newItems.toMutableList()
                    listChangedEvent.value = Unit
                } else {
                    // Appends in place to the mutable list the refresh branch stored. For example,
                    // with 10 rows and a page that yields 3, lastIndex is 10, the list grows to 13
                    // and insertedStartEvent carries 10. If the current value is not a
                    // MutableList, the rows start from an empty ArrayList.
                    val adapterItems = value as? MutableList<AdapterItem> ?: ArrayList()
                    val lastIndex = adapterItems.size
                    adapterItems.addAll(newItems)
                    value = adapterItems
                    insertedStartEvent.value = lastIndex
                }
            }
            addSource(isEndOfList) { isEndOfList ->
                if (isEndOfList) {
                    // At the end of the list, the no-more-items footer row is appended.
                    value = (value ?: arrayListOf()).filter { it !is FavoriteMediaAdapter.NoNextItem } +
                        FavoriteMediaAdapter.NoNextItem
                    listChangedEvent.value = Unit
                }
            }
        }
        callFavoritesList()
    }

    private fun callFavoritesList(withoutCache: Boolean = false) {
        // One guard stops a second load while one is running; the other stops a load when the
        // current page reports no next page.
        if (loadJob?.isActive == true) {
            return
        } else if (!tweets.value.hasNext()) {
            return
        }
        loadJob = viewModelScope.launch {
            runCatching {
                val nextMaxId = tweets.value.nextMaxId()
                // A null nextMaxId means this is the first page, and only then is the refresh flag
                // raised.
                withContext(Dispatchers.Main) { if (nextMaxId == null) isRefreshing.value = true }
                tweetUseCase.favoritesList(
                    withoutCache = withoutCache,
                    maxId = nextMaxId
                )
            }.onSuccess { value ->
                Timber.d("requestToken success.")
                withContext(Dispatchers.Main) {
                    tweets.value = value
                    isRefreshing.value = false
                    if (value.hasNext()) {
                        // Re-arms endless scrolling only when more pages exist; otherwise
                        // scrolling stays off for good.
                        endlessScrollListener.finished = false
                        endlessScrollListener.loadRequested = false
                    } else {
                        endlessScrollListener.finished = true
                    }
                }
            }.onFailure { value ->
                Timber.e(value)
                withContext(Dispatchers.Main) {
                    isRefreshing.value = false
                    // Re-arms scrolling after a failure, so a later scroll can retry the same
                    // page.
                    endlessScrollListener.finished = false
                    endlessScrollListener.loadRequested = false
                    errorEvent.value = value
                }
                // Cancels this load's own job, so the completion handler gets a non-null cause and
                // neither marks the end of the list nor chains another load after an error.
                cancel("request failed.", value)
            }
        }.also {
            it.invokeOnCompletion {
                // Runs only after a normal completion. For example, a page of 20 text-only tweets
                // yields no rows and leads straight to the next page; when no next page remains,
                // the footer is added.
                if (it == null) {
                    // Keep loading while pages come back without any media items
                    when {
                        !tweets.value.hasNext() -> isEndOfList.value = true
                        (lastPageHadNoMedia && tweets.value.hasNext()) -> callFavoritesList()
                    }
                }
            }
        }
    }
}
