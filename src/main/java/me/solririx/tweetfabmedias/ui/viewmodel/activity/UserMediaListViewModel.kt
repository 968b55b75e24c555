/*
 * Loads one user's tweets page by page through the tweet use case and keeps only tweets with
 * media, as ShowcaseItem rows. It tells the activity what to do through single-shot events. load
 * is the only paging entry: init, the endless-scroll listener and pull-to-refresh all call it, and
 * loadJob keeps one load running at a time. Clicks in the adapter become intents, download jobs or
 * like toggles. The menu handler starts the bulk download service, whose result receiver posts its
 * progress back as events.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.activity

import pub.devrel.easypermissions.EasyPermissions
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.domain.usecase.MediaStoreUseCase
import app.domain.usecase.TweetUseCase
import app.event.SingleLiveEvent
import app.media.adapter.FavoriteMediaAdapter
import app.media.adapter.FavoriteMediaAdapter.ShowcaseItem
import app.media.adapter.TweetMediaAdapter.MediaDataBinder
import app.media.adapter.TweetMediaAdapter.TweetMediaItem
import app.service.download.DownloadResultReceiver
import app.system.Permissions
import app.viewmodel.coroutines.EnqueueDownloadCoroutine
import app.viewmodel.coroutines.UserMediaFavoriteToggleCoroutine
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.MediaId
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.datasource.model.api.User
import me.solririx.tweetfabmedias.datasource.model.api.hasNext
import me.solririx.tweetfabmedias.datasource.model.api.nextMaxId
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem
import me.solririx.tweetfabmedias.datasource.model.ui.SharedIntent
import me.solririx.tweetfabmedias.service.MediaDownloadService
import timber.log.Timber
import ui.widget.EndlessScrollListener

/**
 * One user's media timeline (statuses/user_timeline) for UserMediaListActivity, whose "user"
 * extra arrives through the saved state.
 */
class UserMediaListViewModel(
    val appContext: Context,
    savedStateHandle: SavedStateHandle,
    val analytics: FirebaseAnalytics,
    val tweetUseCase: TweetUseCase,
    val mediaStoreUseCase: MediaStoreUseCase
) : ViewModel() {
    /**
     * Null when the activity was started without a user extra; then load returns at once and the
     * bulk download only posts bulkDownloadLimited.
     */
    val user = MutableLiveData<User?>(savedStateHandle.get<User>("user"))
    /**
     * Drives the swipe indicator: set true only when a first page is requested, and back to false
     * on success or failure.
     */
    val isRefreshing = MutableLiveData(false)

    /**
     * The last page fetched; the next max id, and whether more pages exist, are read from it. A
     * refresh sets it back to null before loading.
     */
    private var tweets: Array<Tweet>? = null
    /**
     * The page load in flight; while it is active, further load calls return at once.
     */
    private var loadJob: Job? = null
    private var favoriteJob: Job? = null
    /**
     * All rows loaded so far; updateList always gets a copy, so an observer never sees later
     * appends to this list.
     */
    private val items = mutableListOf<AdapterItem>()

    /** Bulk download started, with the count of media queued. */
    val bulkDownloadStarted = SingleLiveEvent<Int>()
    /** A single media was queued. */
    val downloadQueued = SingleLiveEvent<Unit>()
    /**
     * Posted when the download service reports one media ready, carrying its tweet and media ids.
     */
    val mediaReady = SingleLiveEvent<MediaId>()
    /**
     * Posted instead of starting a bulk download when there is no user id or the account is
     * protected.
     */
    val bulkDownloadLimited = SingleLiveEvent<Unit>()
    val error = SingleLiveEvent<Throwable>()
    val launchShared = SingleLiveEvent<SharedIntent>()
    val launchMedia = SingleLiveEvent<Intent>()
    val refreshMenu = SingleLiveEvent<Unit>()
    val requestPermissions = SingleLiveEvent<Unit>()
    /**
     * Carries the whole row list after each successful page.
     */
    val updateList = SingleLiveEvent<List<AdapterItem>>()
    /** Rows were appended from this position. */
    val rowsInserted = SingleLiveEvent<Int>()
    /** The row at this position changed (a like rolled back). */
    val rowChanged = SingleLiveEvent<Int>()
    /** Every row's download badge may have changed. */
    val downloadStatesChanged = SingleLiveEvent<Unit>()
    val scrollToTop = SingleLiveEvent<Unit>()
    val scrollBottom = SingleLiveEvent<Unit>()

    /**
     * Given viewModelScope, so work the binder launches there is cancelled when this view model is
     * cleared.
     */
    val mediaDataBinder = MediaDataBinder(viewModelScope, mediaStoreUseCase)

    /**
     * The receiver's callbacks run through a main-looper Handler, so they may set the events'
     * values directly.
     */
    val downloadResultReceiver = object : DownloadResultReceiver(Handler(Looper.getMainLooper())) {
        override fun onReady(readySize: Int) {
            bulkDownloadStarted.value = readySize
        }

        override fun onMediaReady(tweetId: Long, mediaId: Long) {
            mediaReady.value = MediaId(tweetId, mediaId)
        }

        override fun onQueued() {
            downloadQueued.value = Unit
        }
    }

    val itemListener = object : FavoriteMediaAdapter.MediaTweetListener {
        override fun onMediaClick(mediaData: TweetMediaItem, position: Int, anchor: View) {
            val intent = me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity
                .createIntent(appContext, mediaData.tweet, position)
            // Photos open with a shared-element transition whose name is the media's id string, or
            // "media" when that is null; videos and GIFs launch the details intent without a
            // transition.
            if (mediaData.media.type == Media.TYPE_PHOTO) {
                val transitionName = mediaData.media.id_str ?: "media"
                // The anchor's transitionName must equal the name carried in SharedIntent so that
                // the transition can pair the two views.
                anchor.transitionName = transitionName
                launchShared.value = SharedIntent(intent, anchor, transitionName)
            } else {
                launchMedia.value = intent
            }
        }

        override fun onMediaLongClick(mediaData: TweetMediaItem, position: Int, anchor: View) {
            // Without storage permission nothing is queued; the activity is asked to request it,
            // and the user has to long-press again.
            if (!EasyPermissions.hasPermissions(appContext, *Permissions.STORAGE_PERMISSIONS)) {
                requestPermissions.value = Unit
                return
            }
            // A tweet or media without an id is ignored.
            val tweetId = mediaData.tweet.id ?: return
            val mediaId = mediaData.media.id ?: return
            // The enqueue runs in viewModelScope, so an enqueue still pending is cancelled
            // together with the view model.
            viewModelScope.launch {
                EnqueueDownloadCoroutine(this@UserMediaListViewModel, mediaData.tweet, mediaData.media, tweetId, mediaId)()
            }
        }

        override fun onItemClick(item: ShowcaseItem, position: Int, view: View) {
            scrollToTop.value = Unit
        }

        override fun onActionClick(item: ShowcaseItem, position: Int, view: View) {
            // The action button downloads the showcase's first media as a long press would; if the
            // first item is missing or is not a TweetMediaItem, nothing happens.
            onMediaLongClick(item.mediaItems.firstOrNull() as? TweetMediaItem ?: return, position, view)
        }

        override fun onLikeClick(item: ShowcaseItem, position: Int, view: View) {
            val tweetId = item.tweet.id ?: return
            // A click that comes while the previous toggle is still active is dropped, so only one
            // like request is in flight at a time.
            if (favoriteJob?.isActive == true) return
            favoriteJob = viewModelScope.launch {
                // The holder's current favorited flag is passed as createFavorite, and the holder
                // and its position go along, so a failure rolls back just that row.
                UserMediaFavoriteToggleCoroutine(this@UserMediaListViewModel, item.favorited, tweetId, item, position)()
            }
        }
    }

    /**
     * Each onLoadMore asks load for the next page, without bypassing the cache.
     */
    val pagingState = object : EndlessScrollListener() {
        override fun onLoadMore() {
            load(false)
        }
    }

    /**
     * finished is set and the last page is dropped before loading, so paging starts over from the
     * newest tweets, bypassing the cache, until the new page sets finished again.
     */
    val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        pagingState.finished = true
        tweets = null
        load(true)
    }

    /** A tap on the user header scrolls back to the top. */
    val clickListener = View.OnClickListener { scrollToTop.value = Unit }

    /** While started, changes in MediaStore refresh the rows' download badges. */
    val monitor = Monitor()

    /**
     * Built on the main looper, so onChange posts its event on the main thread; registering with
     * notifyForDescendants true also reports changes to single image rows under the collection
     * URI.
     */
    inner class Monitor : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            downloadStatesChanged.value = Unit
        }

        fun start() = appContext.contentResolver
            .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this)

        fun stop() = appContext.contentResolver.unregisterContentObserver(this)
    }

    /**
     * The first page loads as soon as the view model is created; with no user, nothing loads.
     */
    init {
        load(false)
    }

    /**
     * withoutCache is true only for pull-to-refresh.
     */
    private fun load(withoutCache: Boolean) {
        val userId = user.value?.id ?: return
        // Returns while a load is still active, or when the last page reported that no next page
        // exists.
        if (loadJob?.isActive == true || !tweets.hasNext()) return
        loadJob = viewModelScope.launch {
            // A null max id means a first page: the spinner shows, and the new rows replace the
            // old ones instead of being appended.
            val maxId = tweets.nextMaxId()
            if (maxId == null) isRefreshing.value = true
            // runCatching sends any failure of the request to onFailure, which logs it and posts
            // it on error.
            runCatching { tweetUseCase.statusesUserTimeline(withoutCache, userId, maxId) }
                .onSuccess { page ->
                    val isCard = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(
                        appContext.getString(R.string.key_list_image_cell_card),
                        appContext.resources.getBoolean(R.bool.list_image_cell_card_default)
                    )
                    // The card setting is read once per page and gives view type 1 for cards and 0
                    // otherwise; tweets without extended media are dropped, so a page of 20 tweets
                    // with 3 media tweets yields 3 rows.
                    val rows = page.mapNotNull { tweet ->
                        tweet.extended_entities?.media?.takeIf { it.isNotEmpty() }
                            ?.let { ShowcaseItem(if (isCard) 1 else 0, appContext, tweet, it) }
                    }
                    if (maxId == null) items.clear()
                    // start is the row count before appending; with 12 rows loaded and 5 new ones,
                    // rowsInserted gets 12 and rows 12 to 16 are the new ones.
                    val start = items.size
                    items.addAll(rows)
                    tweets = page
                    isRefreshing.value = false
                    // updateList always carries the whole list, and rowsInserted follows only for
                    // pages after the first.
                    updateList.value = items.toList()
                    if (maxId != null) rowsInserted.value = start
                    // finished mirrors whether the page has a next one, and loadRequested is
                    // cleared so the listener can ask again.
                    pagingState.finished = !page.hasNext()
                    pagingState.loadRequested = false
                    // A page without media loads the next one at once.
                    if (rows.isEmpty() && page.hasNext()) {
                        // This coroutine is still active, so loadJob must be cleared first or the
                        // nested load would return at the isActive check.
                        loadJob = null
                        load(false)
                    }
                }
                .onFailure {
                    Timber.e(it)
                    // A failure leaves tweets and items as they were, so the next load asks for
                    // the same page again.
                    isRefreshing.value = false
                    pagingState.loadRequested = false
                    error.value = it
                }
        }
    }

    /** Menu media_list: do_download starts the bulk download of this user's media. */
    operator fun invoke(item: MenuItem): Boolean = when (item.itemId) {
        R.id.do_download -> {
            val target = user.value
            val userId = target?.id
            when {
                // A missing id or a protected account posts bulkDownloadLimited and starts
                // nothing.
                userId == null || target.`protected` == true -> bulkDownloadLimited.value = Unit
                !EasyPermissions.hasPermissions(appContext, *Permissions.STORAGE_PERMISSIONS) -> requestPermissions.value = Unit
                else -> {
                    // The service gets the result receiver, through which it reports how many
                    // media were queued and each media that becomes ready.
                    appContext.startService(
                        Intent(appContext, MediaDownloadService::class.java)
                            .setAction("Action.Bulk.User.Download")
                            .putExtra("result_receiver", downloadResultReceiver)
                            .putExtra("download_user_id", userId)
                    )
                    // Once the service has been started, the activity is asked to rebuild its
                    // menu.
                    refreshMenu.value = Unit
                }
            }
            true
        }
        // Menu items other than these two return false, leaving them to other handlers.
        R.id.scroll_bottom -> {
            scrollBottom.value = Unit
            true
        }
        else -> false
    }
}
