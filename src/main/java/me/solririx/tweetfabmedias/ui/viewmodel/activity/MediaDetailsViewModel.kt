/*
 * Backs a detail screen for one tweet read from saved state. init turns each photo, video or GIF
 * into an adapter item. The adapter's current item feeds mediaLiveData, which drives downloadState
 * and playerVisible. tweetLiveData drives originalTweet, and fullText, originalUser and
 * favoritedState derive from it. The menu actions read the current tweet and emit SingleLiveEvents
 * or launch coroutines in viewModelScope, and every one of them returns true.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.activity

import pub.devrel.easypermissions.EasyPermissions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.domain.usecase.MediaStoreUseCase
import app.domain.usecase.ShareUseCase
import app.domain.usecase.TweetUseCase
import app.event.SingleLiveEvent
import ui.widget.UrlLinkMovementMethod
import app.media.adapter.MediaDetailsAdapter
import app.service.download.DownloadResultReceiver
import com.google.android.exoplayer2.Player
import com.google.firebase.analytics.FirebaseAnalytics
import com.gw.swipeback.SwipeBackLayout
import me.solririx.tweetfabmedias.datasource.model.DownloadState
import me.solririx.tweetfabmedias.datasource.model.MediaId
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem
import me.solririx.tweetfabmedias.ui.activity.StatusesUpdateActivity
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity
import app.system.Permissions
import app.viewmodel.coroutines.ShareMediaCoroutine
import app.viewmodel.coroutines.collectActiveDownloadState
import app.viewmodel.coroutines.enqueueDownloads
import app.viewmodel.coroutines.loadOriginalTweet
import app.viewmodel.coroutines.toggleFavorite
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MediaDetailsViewModel(
    val context: Context,
    savedStateHandle: SavedStateHandle,
    val analytics: FirebaseAnalytics,
    val tweetUseCase: TweetUseCase,
    val mediaStoreUseCase: MediaStoreUseCase,
    val shareUseCase: ShareUseCase
) : ViewModel() {

    // ui event

    val fullScreenToggleEvent = SingleLiveEvent<Unit>()

    val intentEvent = SingleLiveEvent<Intent>()

    val uriEvent = SingleLiveEvent<Uri>()

    val errorEvent = SingleLiveEvent<Throwable>()

    val textEvent = SingleLiveEvent<String>()

    val downloadQueuedEvent = SingleLiveEvent<Unit>()

    val mediaIdEvent = SingleLiveEvent<MediaId>()

    val requestPermissionsEvent = SingleLiveEvent<Unit>()

    val scrollEvent = SingleLiveEvent<Pair<Int,Int>>()

    val swipeBackEvent = SingleLiveEvent<Unit>()

    // holder

    val mediaLiveData = MutableLiveData<Media>()

    /**
     * Each new media replaces the previous source, so the download state follows the page
     * currently shown.
     */
    val downloadState: LiveData<DownloadState> = mediaLiveData.switchMap { media ->
        liveData<DownloadState> { collectActiveDownloadState(media, this@MediaDetailsViewModel) }
    }

    /**
     * While this job is active, favorite() ignores further calls.
     */
    private var favoriteJob: Job? = null

    /**
     * While this job is active, download() ignores further calls.
     */
    private var downloadJob: Job? = null

    // list item holder

    /** The player controls show for a video or GIF page, not for a photo. */
    val playerVisible = mediaLiveData.map { it.type != Media.TYPE_PHOTO }

    val tweetLiveData = MutableLiveData<Tweet>()

    /**
     * Handler() binds to the creating thread's looper and throws without one. The callbacks post
     * LiveData values on that thread.
     */
    val downloadResultReceiver = object : DownloadResultReceiver(Handler()) {

        override fun onMediaReady(tweetId: Long, mediaId: Long) {
            mediaIdEvent.value = MediaId(tweetId, mediaId)
        }

        override fun onQueued() {
            downloadQueuedEvent.value = Unit
        }

    }

    /**
     * The loader runs in viewModelScope's context and restarts whenever a new tweet is set.
     */
    val originalTweet: LiveData<Tweet?> = tweetLiveData.switchMap { tweet ->
        liveData<Tweet?>(viewModelScope.coroutineContext) { loadOriginalTweet(tweet, this@MediaDetailsViewModel) }
    }

    /**
     * For a retweet, this takes the retweeted author rather than the retweeter.
     */
    val originalUser = tweetLiveData.map { it.retweeted_status?.user ?: it.user }

    val fullText = originalTweet.map { tweet ->
        var text = tweet?.full_text ?: ""
        tweet?.entities?.urls?.forEach {
            text = text.replace(it.url, it.display_url ?: "")
        }
        tweet?.entities?.media?.forEach {
            text = text.replace(it.url, "")
        }
        text
    }

    val favoritedState = MediatorLiveData<Boolean>().apply {
        // A null tweet or null flag counts as not favorited.
        addSource(originalTweet) { tweet -> value = tweet?.favorited ?: false }
    }

    /**
     * -1 marks that no position has been set yet. No sources are added here.
     */
    val currentPosition = MediatorLiveData<Int>().apply {
        value = -1
    }

    /**
     * This is set from the selected adapter item's useController.
     */
    var favoriteEnabled = MutableLiveData<Boolean>(false)

    val urlOpener = UrlLinkMovementMethod().apply {
        listener = object : UrlLinkMovementMethod.UrlClickListener {
            override fun onUrlClicked(uri: Uri) {
                uriEvent.value = uri
            }
        }
    }

    val mediaItems = MutableLiveData<List<AdapterItem>>()

    /**
     * This is true when the tweet has no media of the three handled types.
     */
    val emptyState = mediaItems.map { it.isEmpty() }

    // listeners

    val swipeBackListener = object : SwipeBackLayout.OnSwipeBackListener {
        // Only a swipe that actually closes the screen emits swipeBackEvent.
        override fun onViewSwipeFinished(view: View, isClosed: Boolean) { if (isClosed) swipeBackEvent.value = Unit }
        override fun onViewPositionChanged(view: View, fraction: Float, swipeBackFactor: Float) {}
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Movement while the user drags is not reported. Flings and programmatic scrolls are.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) scrollEvent.value = Pair(dx, dy)
        }
    }

    val userClickListener = View.OnClickListener {
        // This does nothing while originalUser has no value. A map result is only computed while
        // something observes it.
        originalUser.value?.let {
            intentEvent.value = UserMediaListActivity.createIntent(context, it)
        }
    }

    val mediaClickListener: (Unit) -> Unit = {
        fullScreenToggleEvent.value = Unit
    }

    val mediaItemsListener: (MediaDetailsAdapter.MediaItem) -> Unit = {
        mediaLiveData.value = it.getMedia()
        favoriteEnabled.value = it.useController
    }

    init {
        // A missing "tweet" key leaves this null, which produces an empty item list.
        tweetLiveData.value = savedStateHandle.get<Tweet>("tweet")

        val items = mutableListOf<AdapterItem>()
        // Media types other than the three handled are skipped. Videos play once, and GIFs repeat
        // forever.
        tweetLiveData.value?.extended_entities?.media?.forEach { item ->
            when (item.type) {
                Media.TYPE_PHOTO -> {
                    items.add(MediaDetailsAdapter.ImageItem(item))
                }
                Media.TYPE_VIDEO -> items.add(MediaDetailsAdapter.VideoItem(context, item, true, Player.REPEAT_MODE_OFF))
                Media.TYPE_ANIMATED_GIF -> items.add(MediaDetailsAdapter.VideoItem(context, item, false, Player.REPEAT_MODE_ALL))
            }
        }
        mediaItems.value = items

    }

    /** The tweet's link: https://twitter.com/<screen_name>/status/<id_str>. */
    private fun tweetLink(tweet: Tweet): String =
        "https://twitter.com/${tweet.user?.screen_name}/status/${tweet.id_str}"

    /** Queues every not yet saved media of the tweet, after the storage permission. */
    fun download(): Boolean {
        // Every early exit still returns true, so the menu treats the item as handled.
        val tweet = tweetLiveData.value ?: return true
        // Without storage permission, this only requests it. The user must trigger the download
        // again afterwards.
        if (!EasyPermissions.hasPermissions(context, *Permissions.STORAGE_PERMISSIONS)) {
            requestPermissionsEvent.value = Unit
            return true
        }
        val tweetId = tweet.id ?: return true
        if (downloadJob?.isActive == true) return true
        downloadJob = viewModelScope.launch {
            enqueueDownloads(this@MediaDetailsViewModel, tweet.extended_entities?.media.orEmpty(), tweet, tweetId)
            // This is emitted after enqueueDownloads returns, separately from the receiver's
            // onQueued callback.
            downloadQueuedEvent.value = Unit
        }
        return true
    }

    /** Shares the current media through ShareUseCase. */
    fun share(): Boolean {
        val tweet = tweetLiveData.value ?: return true
        // Before any page has been selected, this falls back to the tweet's first media.
        val media = mediaLiveData.value ?: tweet.extended_entities?.media?.firstOrNull() ?: return true
        viewModelScope.launch { ShareMediaCoroutine(this@MediaDetailsViewModel, media, tweet)() }
        return true
    }

    fun shareLink(): Boolean {
        val tweet = tweetLiveData.value ?: return true
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, tweetLink(tweet))
        // The chooser is created with a null title.
        intentEvent.value = Intent.createChooser(send, null)
        return true
    }

    fun quoteTweet(): Boolean {
        val tweet = tweetLiveData.value ?: return true
        intentEvent.value = Intent(context, StatusesUpdateActivity::class.java).putExtra("tweet", tweet)
        return true
    }

    fun favorite(): Boolean {
        val tweetId = tweetLiveData.value?.id ?: return true
        if (favoriteJob?.isActive == true) return true
        favoriteJob = viewModelScope.launch {
            // The current state is passed in so the coroutine can toggle it. A null state is
            // treated as not favorited.
            toggleFavorite(this@MediaDetailsViewModel, favoritedState.value ?: false, tweetId)
        }
        return true
    }

    fun openTwitter(): Boolean {
        val tweet = tweetLiveData.value ?: return true
        // This opens the tweet's link built by tweetLink with ACTION_VIEW.
        intentEvent.value = Intent(Intent.ACTION_VIEW, Uri.parse(tweetLink(tweet)))
        return true
    }

}
