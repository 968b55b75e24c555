/*
 * Shows a tweet's media in a detail screen by tying a data-bound layout, a RecyclerView adapter
 * and one ExoPlayer to MediaDetailsViewModel. The activity owns the player: it is created lazily,
 * shared by the adapter and the player control view, paused and resumed with the activity, and
 * released in onDestroy. View model events come back through observer objects that each receive
 * this activity, and the static getAdapter and getBinding accessors let those objects reach the
 * private adapter and binding. Menu items call into the view model, and the favorite icon is
 * redrawn from favoritedState whenever the menu is prepared.
 */
package me.solririx.tweetfabmedias.ui.activity

import g.a.a.a.v0.m.k1.showLayoutDialog
import g.a.a.a.v0.m.k1.observeValue
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding.MediaDetailsBinding
import app.media.adapter.MediaDetailsAdapter
import app.ui.callbacks.ErrorMessageHandler
import app.ui.callbacks.IntentLauncher
import app.ui.callbacks.ListUpdateHandler
import app.ui.callbacks.MediaIdSelectHandler
import app.ui.callbacks.MediaSharedElementCallback
import app.ui.callbacks.MenuRefreshHandler
import app.ui.callbacks.MessageHandler
import app.ui.callbacks.ScrollPlayerHandler
import app.ui.callbacks.SystemUiVisibilityListener
import app.ui.callbacks.UriOpener
import com.google.android.exoplayer2.ExoPlayer
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MediaDetailsViewModel

@AndroidEntryPoint
class MediaDetailsActivity : Hilt_MediaDetailsActivity() {

    /**
     * viewModels() scopes the view model to this activity, so it outlives configuration changes
     * while the player does not.
     */
    private val viewModel : MediaDetailsViewModel by viewModels()
    /**
     * Created on first access, which happens in onCreate when it is handed to the adapter; one
     * instance exists per activity.
     */
    private val player: ExoPlayer by lazy { ExoPlayer.Builder(this).build() }
    /**
     * Read on first use, after the intent is attached. It is DEFAULT_VALUE when the extra is absent, which is
     * the case for the two-argument createIntent.
     */
    @JvmField
    val position: Lazy<Int> = lazy { intent.getIntExtra("position", DEFAULT_VALUE) }
    /**
     * Assigned only in onCreate, so reading it earlier, directly or through getAdapter, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MediaDetailsAdapter
    private lateinit var binding: MediaDetailsBinding

    companion object {
        const val DEFAULT_VALUE = 0
        /** System UI flags of the immersive full screen (MediaDetailsAction mode 2). */
        const val FULL_SCREEN_FLAGS = 2054
        /**
         * Static so the callback classes in other packages can read the private lateinit fields;
         * they must only be called after onCreate has run.
         */
        @JvmStatic
        fun getAdapter(activity: MediaDetailsActivity): MediaDetailsAdapter = activity.adapter
        @JvmStatic
        fun getBinding(activity: MediaDetailsActivity): MediaDetailsBinding = activity.binding
        /**
         * putExtra("tweet", tweet) compiles only because Tweet is Parcelable or Serializable, and
         * the receiver reads the same keys "tweet" and "position".
         */
        fun createIntent(context: Context, tweet: Tweet, position: Int): Intent =
            Intent(context, MediaDetailsActivity::class.java).apply {
                putExtra("tweet", tweet)
                putExtra("position", position)
            }
        /**
         * Carries no "position" extra, so the activity sees DEFAULT_VALUE.
         */
        fun createIntent(context: Context, tweet: Tweet): Intent =
                Intent(context, MediaDetailsActivity::class.java).apply {
                    putExtra("tweet", tweet)
                }
     }

    /**
     * Treats the toolbar's Up arrow as a back press and reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set first because every later step and the static getBinding depend on
        // it; lifecycleOwner lets LiveData in the layout update the views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_media_details)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        setSupportActionBar(binding.toolBar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))
        binding.titleText.movementMethod = viewModel.urlOpener
        // The adapter receives the same player that playerControl drives, so the on-screen
        // controls act on whatever the list is playing.
        adapter = MediaDetailsAdapter(this, player, viewModel.mediaClickListener, viewModel.mediaItemsListener)
        binding.recyclerView.adapter = adapter
        binding.playerControl.player = player

        // Registered in onCreate so it is in place before the enter transition begins.
        ActivityCompat.setEnterSharedElementCallback(this, MediaSharedElementCallback(this))

        // Each event is observed against this activity's lifecycle; MediaDetailsAction is reused
        // for four events, and its integer argument selects which behavior it performs.
        viewModel.intentEvent.observeValue(this, IntentLauncher(this))
        viewModel.errorEvent.observeValue(this, ErrorMessageHandler(this))
        viewModel.textEvent.observeValue(this, MessageHandler(this))
        viewModel.favoritedState.observeValue(this, MenuRefreshHandler(this))
        viewModel.uriEvent.observeValue(this, UriOpener(this))
        viewModel.fullScreenToggleEvent.observeValue(this, MediaDetailsAction(2, this))
        viewModel.mediaItems.observeValue(this, ListUpdateHandler(this))
        viewModel.scrollEvent.observeValue(this, ScrollPlayerHandler(this))
        viewModel.downloadQueuedEvent.observeValue(this, MediaDetailsAction(3, this))
        viewModel.mediaIdEvent.observeValue(this, MediaIdSelectHandler(this))
        viewModel.swipeBackEvent.observeValue(this, MediaDetailsAction(0, this))
        viewModel.requestPermissionsEvent.observeValue(this, MediaDetailsAction(1, this))

        // Showcaseを表示する
        val pref = getSharedPreferences("showcase", MODE_PRIVATE)
        // Defaults to true, so the showcase dialog appears until the listener below runs and
        // writes false.
        val show = pref.getBoolean("showcase_media_details_menu", true)
        if (show) {
            val listener = DialogInterface.OnClickListener { _, _ ->
                val pref2 = getSharedPreferences("showcase", MODE_PRIVATE)
                pref2.edit().putBoolean("showcase_media_details_menu", false).apply()
            }
            showLayoutDialog(R.layout.dialog_showcase_media_details, listener)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each view model call returns a Boolean; false, or an unknown item id, falls through to
        // the superclass handler.
        val result = when (item.itemId) {
            R.id.do_download -> viewModel.download()
            R.id.do_share_media -> viewModel.share()
            R.id.do_share_link -> viewModel.shareLink()
            R.id.do_quote_tweet -> viewModel.quoteTweet()
            R.id.do_favorite -> viewModel.favorite()
            R.id.open_twitter -> viewModel.openTwitter()
            else -> false
        }
        return if (result) result else super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.do_favorite)?.apply {
            // Before favoritedState has a value it counts as not favorited, so the "off" icon is
            // shown.
            val liked = viewModel.favoritedState.value ?: false
            setIcon(if (liked) R.drawable.ic_favorite_on_white
            else R.drawable.ic_favorite_off_white)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.media_details, menu)
        return true
    }

    override fun onDestroy() {
        // Clearing movementMethod releases the view model's urlOpener from the view, and the
        // player is stopped and released before super so nothing uses it afterward.
        binding.titleText.movementMethod = null
        player.stop()
        player.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Playback follows the foreground: paused here and restarted in onResume.
        player.playWhenReady = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        player.playWhenReady = true
    }

}
