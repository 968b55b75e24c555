/*
 * Runs media downloads as a foreground service. Callers start it with intents from the companion
 * factories. onStartCommand drops duplicates, records the intent in pendingIntents and refreshes
 * the foreground notification. onHandleIntent then dispatches by action to the single-media,
 * whole-tweet or whole-user handler. The handlers block on suspend steps through runBlocking,
 * report to the caller's ResultReceiver with numeric codes, and post a completion or failure
 * notification whose retry action resends the same intent. pendingIntents is the shared state: its
 * size is the count in the foreground title, and the service stops once it empties, while a
 * network callback registered in onCreate and removed in onDestroy re-renders the foreground
 * notification on connectivity changes.
 */
package me.solririx.tweetfabmedias.service

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import androidx.core.app.NotificationCompat
import app.system.error.SystemException
import app.system.network.NetworkUtil
import app.domain.usecase.MediaStoreUseCase
import app.domain.usecase.NotificationHelper
import app.domain.usecase.TweetUseCase
import app.service.download.BulkProgressSender
import app.service.download.DownloadResultReceiver
import app.service.download.DownloadServiceBase
import app.domain.usecase.BulkTweetCompletedJob
import app.domain.usecase.BulkUserCompletedJob
import app.domain.usecase.SyncDownloadCoroutine
import app.service.download.BulkDownloadNotifier
import app.service.download.bulkDownloadMediaStep
import app.service.download.bulkDownloadStateStep
import app.service.download.fetchTweetStep
import app.service.download.singleContentUriStep
import app.service.download.singleDownloadStateStep
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.runBlocking
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.DownloadMedia
import me.solririx.tweetfabmedias.datasource.model.DownloadState
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.datasource.model.api.User
import me.solririx.tweetfabmedias.ui.activity.MainActivity
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class MediaDownloadService : DownloadServiceBase(MediaDownloadService::class.java.name) {

    lateinit var tweetUseCase: TweetUseCase
    /**
     * Used for the per-user sync download and for loading the stored media's preview bitmap; as a
     * lateinit property, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediaStoreUseCase: MediaStoreUseCase
    /**
     * Supplies the context, NotificationManager and channel setup for every notification built
     * here, and also posts the canceled and skipped notifications.
     */
    lateinit var notificationHelper: NotificationHelper
    /**
     * Intents accepted by onStartCommand and not yet finished by onHandleIntent. Its size is the
     * number in the foreground title, it is searched for duplicates, and becoming empty stops the
     * service. Being copy-on-write, find and isEmpty read a snapshot and do not fail if an add or
     * remove happens at the same time.
     */
    val pendingIntents: MutableList<Intent?> = CopyOnWriteArrayList()
    var isRunning: Boolean = true

    /**
     * Re-renders the foreground notification on both gain and loss of a network, so its Wi-Fi
     * dependent sound and text follow the current connectivity.
     */
    val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            updateForegroundNotification()
        }

        override fun onLost(network: Network) {
            updateForegroundNotification()
        }
    }

    /**
     * Rebuilds and re-posts the foreground notification under id 0x21; with nothing pending it
     * returns without touching anything. Id 16 is cancelled first because onStartCommand posts the
     * canceled notification under that id when there is no internet, and a queued download makes
     * it stale.
     */
    fun updateForegroundNotification() {
        if (pendingIntents.isEmpty()) return
        notificationHelper.createNotificationChannel()
        notificationHelper.notificationManager.cancel(16)

        val builder = NotificationCompat.Builder(this, getString(R.string.notification_channel_id_default))

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // True when any network reports a Wi-Fi transport. Networks without capabilities are
        // dropped, an empty list becomes null through takeIf, and null == true is false, so no
        // networks or no ConnectivityManager both mean no Wi-Fi. Example: one cellular and one
        // Wi-Fi network give true; only cellular gives false.
        val hasWiFi = connectivityManager?.let { cm ->
            cm.allNetworks
                .mapNotNull { cm.getNetworkCapabilities(it) }
                .takeIf { it.isNotEmpty() }
                ?.any { it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) }
        } == true

        // On Wi-Fi the notification uses sound and lights only and shows just the title with the
        // pending count; otherwise it uses every default, a vibration pattern and an extra line of
        // text.
        if (hasWiFi) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
            builder.priority = NotificationCompat.PRIORITY_HIGH
            builder.setSmallIcon(R.drawable.ic_stat)
            builder.setContentTitle(
                    getString(
                            R.string.message_notification_foreground_title_media_download_service,
                            pendingIntents.size
                    )
            )
        } else {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
            builder.priority = NotificationCompat.PRIORITY_HIGH
            builder.setSmallIcon(R.drawable.ic_stat)
            builder.setVibrate(longArrayOf(100))

            builder.setContentTitle(
                    getString(
                            R.string.message_notification_foreground_title_media_download_service,
                            pendingIntents.size
                    )
            )
            builder.setContentText(getString(R.string.message_notification_foreground_text_media_download_service))
        }

        val cancelText = getString(R.string.do_stop)
        // The stop action targets this same service; onStartCommand checks for
        // Action.CancelService before anything else and stops the service.
        val cancelIntent = Intent(this, MediaDownloadService::class.java).apply {
            action = "Action.CancelService"
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
        // 0x21, so repeated refreshes reuse one entry instead of creating new ones.
        val cancelPendingIntent = PendingIntent.getService(
                this, 0x21, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        builder.addAction(
                NotificationCompat.Action.Builder(R.drawable.ic_stop, cancelText, cancelPendingIntent).build()
        )
        // Calling startForeground again with the same id 0x21 replaces the earlier foreground
        // notification rather than adding another.
        startForeground(0x21, builder.build())
    }

    override fun onCreate() {
        super.onCreate()

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Callbacks fire only for networks with internet capability and, from Android M on, only
        // once they are validated; on older versions validation is not required.
        val builder = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        connectivityManager?.registerNetworkCallback(builder.build(), networkCallback)
    }

    override fun onDestroy() {
        isRunning = false
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Pairs with the registration in onCreate; without it the callback would keep calling
        // updateForegroundNotification after the service is gone.
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    /**
     * Runs one queued intent to completion, since every handler blocks on its steps. A null intent
     * is ignored without touching the queue, and an unknown action skips all handlers but is still
     * removed.
     */
    override fun onHandleIntent(intent: Intent?) {
        intent ?: return
        when (intent.action) {
            "Action.Single.Download" -> handleSingleDownload(intent)
            "Action.Bulk.Tweet.Download" -> handleBulkTweetDownload(intent)
            "Action.Bulk.User.Download" -> handleBulkUserDownload(intent)
        }
        // Removal follows every handler path, including early returns and failures, so each
        // handled intent shrinks the queue by one; once it is empty the service leaves the
        // foreground and stops.
        pendingIntents.remove(intent)
        Timber.d("service stopping.")
        if (pendingIntents.isEmpty()) {
            stopService()
        }
    }

    /**
     * Downloads every Available media of one tweet and reports the counts. A negative or missing
     * tweet id returns silently. Each run gets a fresh random group key, and the notification id
     * is the tweet id truncated to Int.
     */
    private fun handleBulkTweetDownload(intent: Intent) {
        val result = intent.getParcelableExtra<ResultReceiver>("result_receiver")
        val tweetId = intent.getLongExtra("download_tweet_id", -1L)
        if (tweetId < 0) return
        Timber.d("onHandleBulkTweetDownload. tweetId:=$tweetId ")
        val groupKey = UUID.randomUUID().toString()
        val notifyId = tweetId.toInt()
        // counts is (total, success, failed); total counts only Available media, and success plus
        // failed equals total. Example: four media, three Available, one of those throws: (3, 2,
        // 1).
        val counts = try {
            val tweet = runTweetFetchStep(tweetId)
            // This return leaves the whole method, not just the try, so a tweet without media gets
            // no result code and no notification.
            val medias = tweet.extended_entities?.media ?: return
            var totalCount = 0
            var successCount = 0
            var failedCount = 0
            medias.forEach { media ->
                // only media whose state is Available get downloaded
                if (runBlocking { bulkDownloadStateStep(media, tweet) } == DownloadState.Available) {
                    ++totalCount
                    // A failure of one media is counted and the loop goes on; only an exception
                    // from fetching the tweet or checking a state reaches the outer catch.
                    try {
                        runBulkDownloadMediaStep(tweet, media)
                        ++successCount
                    } catch (th: Throwable) {
                        ++failedCount
                    }
                }
            }
            Triple(totalCount, successCount, failedCount)
        } catch (th: Throwable) {
            Timber.e(th)
            sendTweetFailure(result, th, notifyId, groupKey, tweetId, intent)
            return
        }

        sendCompletionNotification(result, notifyId, groupKey, tweetId, counts, intent)
    }

    /**
     * Sends code 32 with total, success and failed counts, then posts a group-summary
     * notification. Tapping opens the tweet's details when BulkTweetCompletedJob returns a tweet,
     * otherwise the main screen; an exception from that job also falls back to the main screen.
     */
    private fun sendCompletionNotification(
        result: ResultReceiver?,
        notifyId: Int,
        groupKey: String,
        tweetId: Long,
        counts: Triple<Int, Int, Int>,
        intent: Intent
    ) {
        val bundle = Bundle().apply {
            putInt("total", counts.first)
            putInt("success", counts.second)
            putInt("failed", counts.third)
        }
        result?.send(32, bundle)
        notificationHelper.createNotificationChannel()
        val builder = NotificationCompat.Builder(
                notificationHelper.context, notificationHelper.context.getString(R.string.notification_channel_id_default)
        )
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setGroup(groupKey)
        builder.setGroupSummary(true)
        builder.setSmallIcon(R.drawable.ic_stat)
        val tweet = try {
            runBulkTweetCompletedJob(tweetId)
        } catch (th: Throwable) {
            null
        }
        val clickIntent = if (tweet != null) {
            MediaDetailsActivity.createIntent(this, tweet).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        } else {
            MainActivity.createIntent(this)
        }
        // The request code is notifyId, so notifications for different tweets keep separate
        // PendingIntents, and FLAG_UPDATE_CURRENT refreshes an earlier one for the same tweet.
        val pendingIntent = PendingIntent.getActivity(
                this, notifyId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)

        // When success and failure are both zero, nothing was attempted, for example because every
        // media was already Downloaded or Blocked. The "empty" text is shown then.
        val contentText = if (counts.second > 0 || counts.third > 0) {
            notificationHelper.context.getString(R.string.message_notification_text_download_completed, counts.first, counts.second, counts.third)
        } else {
            notificationHelper.context.getString(R.string.message_notification_text_download_completed_empty)
        }

        builder.setContentTitle(notificationHelper.context.getString(R.string.message_notification_title_download_completed))
        builder.setContentText(contentText)

        // Retry sends the original intent to the service again. The state check in
        // handleBulkTweetDownload skips media whose state is no longer Available.
        if (counts.third > 0) {
            val retryText = notificationHelper.context.getString(R.string.do_retry)
            // The wrapped intent is the one just handled, with the same action and extras, so a
            // retry passes through onStartCommand's checks and queueing like a new request.
            val retryPendingIntent = PendingIntent.getService(
                    this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.addAction(
                    R.drawable.ic_retry,
                    retryText,
                    retryPendingIntent
            )
        }
        // Posting under the same notifyId replaces any earlier notification for this tweet.
        notificationHelper.notificationManager.notify(notifyId, builder.build())
        Timber.d("notify bulk completed notification successCount:=${counts.second}, failedCount:=${counts.third}")
    }

    /**
     * A SystemException sends code 64 with an empty bundle and stops the service with no
     * notification. Any other throwable is sent as code 128 with the throwable under "throwable",
     * and a failure notification follows with a retry action and the same tap-target rules as the
     * completion notification.
     */
    private fun sendTweetFailure(
        result: ResultReceiver?,
        th: Throwable,
        notifyId: Int,
        groupKey: String,
        tweetId: Long,
        intent: Intent
    ) {
        if (th is SystemException) {
            result?.send(64, Bundle.EMPTY)
            // This runs while the intent is still in pendingIntents; onHandleIntent removes it
            // after the handler returns.
            stopService()
        } else {
            val bundle = Bundle().apply {
                putSerializable("throwable", th)
            }
            result?.send(128, bundle)
            notificationHelper.createNotificationChannel()
            val builder = NotificationCompat.Builder(
                    notificationHelper.context, notificationHelper.context.getString(R.string.notification_channel_id_default)
            )
            builder.priority = NotificationCompat.PRIORITY_DEFAULT
            builder.setGroup(groupKey)
            builder.setGroupSummary(true)
            builder.setSmallIcon(R.drawable.ic_stat)
            val tweet = try {
                runBulkTweetCompletedJob(tweetId)
            } catch (e: Throwable) {
                null
            }
            val clickIntent = if (tweet != null) {
                MediaDetailsActivity.createIntent(this, tweet).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            } else {
                MainActivity.createIntent(this)
            }
            val pendingIntent = PendingIntent.getActivity(
                    this, notifyId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.setContentIntent(pendingIntent)
            builder.setAutoCancel(true)
            builder.setContentTitle(notificationHelper.context.getString(R.string.message_notification_title_download_failed))
            val retryText = notificationHelper.context.getString(R.string.do_retry)
            val retryPendingIntent = PendingIntent.getService(
                    this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.addAction(
                    R.drawable.ic_retry,
                    retryText,
                    retryPendingIntent
            )
            notificationHelper.notificationManager.notify(notifyId, builder.build())
            Timber.d("notify bulk failed notification")
        }
    }

    /**
     * Returns the size of the list produced by SyncDownloadCoroutine, which becomes the reported
     * total; the success and failure counts are read from the callback after this returns.
     */
    private fun runBulkUserDownloadStep(userId: Long, callback: MediaStoreUseCase.DownloadCallback): Int {
        return runBlocking { SyncDownloadCoroutine(mediaStoreUseCase, userId, callback)() }.size
    }

    /**
     * Blocks until the job yields the tweet used as the notification's tap target, or null.
     */
    private fun runBulkTweetCompletedJob(tweetId: Long): Tweet? {
        return runBlocking { BulkTweetCompletedJob(notificationHelper, tweetId).run() }
    }

    /**
     * Blocks the calling thread on fetchTweetStep; any exception it throws propagates to the
     * caller's catch.
     */
    private fun runTweetFetchStep(tweetId: Long): Tweet {
        return runBlocking { fetchTweetStep(tweetId) }
    }

    /**
     * Downloads one media of one tweet; either id being negative or missing returns silently.
     * Outcomes: code 512 and a skipped notification when the media is not Available, code 256 and
     * a notification with a preview when the file is stored, and code 1024 with a retry
     * notification on any exception.
     */
    private fun handleSingleDownload(intent: Intent) {
        val result = intent.getParcelableExtra<ResultReceiver>("result_receiver")
        val tweetId = intent.getLongExtra("download_tweet_id", -1L)
        if (tweetId < 0) return
        val mediaId = intent.getLongExtra("download_media_id", -1L)
        if (mediaId < 0) return
        Timber.d("onHandleSingleDownload. tweetId:=$tweetId, mediaId:=$mediaId ")
        // The id is the bitwise AND of both ids' low 32 bits, not a sum; e.g. tweet 12 (1100) and
        // media 10 (1010) give 8 (1000).
        val notifyId: Int = tweetId.toInt() and mediaId.toInt()
        val sender = BulkProgressSender(result)
        val (url, bitmap) = try {
            val tweet = runTweetFetchStep(tweetId)
            // A tweet without a media list returns silently; a list lacking mediaId makes first
            // throw NoSuchElementException, which the catch reports as a failure.
            val media = tweet.extended_entities?.media?.first { it.id == mediaId } ?: return
            // A media that is not Available is not downloaded again. The caller gets 512
            // and a "skipped" notification.
            if (runBlocking {
                        singleDownloadStateStep(tweet, media)
                    } != DownloadState.Available) {
                val bundle = Bundle().apply {
                    putLong("tweet_id", tweetId)
                    putLong("media_id", mediaId)
                }
                sender.receiver?.send(512, bundle)
                notificationHelper.notifyDownloadSkipped(notifyId)
                return
            }
            val downloadMedia = DownloadMedia(tweet, media)
            // A null content URI ends the method with no result code and no notification.
            val contentUri = runSingleContentUriStep(downloadMedia) ?: return
            // The pair holds the stored file's content URI, used later as the tap target, and a
            // preview bitmap that may be null.
            contentUri to mediaStoreUseCase.loadBitmap(
                    contentUri, downloadMedia.mediaType
            )
        } catch (th: Throwable) {
            sendSingleFailure(sender, th, tweetId, mediaId, notifyId, intent)
            return
        }

        val bundle = Bundle().apply {
            putLong("tweet_id", tweetId)
            putLong("media_id", mediaId)
        }
        sender.receiver?.send(256, bundle)

        notificationHelper.createNotificationChannel()
        val builder = NotificationCompat.Builder(
                notificationHelper.context,
                notificationHelper.context.getString(R.string.notification_channel_id_default)
        )
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setSmallIcon(R.drawable.ic_stat)
        builder.setContentTitle(notificationHelper.context.getString(R.string.message_notification_title_download_completed))
        // Without a bitmap the notification stays plain; with one, BigPictureStyle shows it and
        // bigLargeIcon(null) hides the large icon while expanded.
        if (bitmap != null) {
            builder.setStyle(
                    NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .bigLargeIcon(null as Bitmap?)
            )
        }

        // Tapping opens the stored file through ACTION_VIEW on its content URI.
        val pendingIntent = PendingIntent.getActivity(
                notificationHelper.context,
                notifyId,
                Intent(Intent.ACTION_VIEW, url),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)
        notificationHelper.notificationManager.notify(notifyId, builder.build())
        Timber.d("notify completed notification.")
    }

    /**
     * Reports code 1024 with both ids and the throwable, then posts a failure notification under
     * notifyId whose retry action resends the original single-download intent.
     */
    private fun sendSingleFailure(sender: BulkProgressSender, th: Throwable, tweetId: Long, mediaId: Long, notifyId: Int, intent: Intent) {
        Timber.e(th)
        val bundle = Bundle().apply {
            putLong("tweet_id", tweetId)
            putLong("media_id", mediaId)
            putSerializable("throwable", th)
        }
        sender.receiver?.send(1024, bundle)
        notificationHelper.createNotificationChannel()
        val builder = NotificationCompat.Builder(
                notificationHelper.context,
                notificationHelper.context.getString(R.string.notification_channel_id_default)
        )
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setSmallIcon(R.drawable.ic_stat)
        builder.setContentTitle(notificationHelper.context.getString(R.string.message_notification_title_download_failed))
        val retryText = notificationHelper.context.getString(R.string.do_retry)
        val retryPendingIntent = PendingIntent.getService(
                notificationHelper.context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.addAction(
                R.drawable.ic_retry,
                retryText,
                retryPendingIntent
        )
        notificationHelper.notificationManager.notify(notifyId, builder.build())
        Timber.d("notify completed notification")
    }

    /**
     * Blocks until the media is stored and returns its content URI, or null.
     */
    private fun runSingleContentUriStep(downloadMedia: DownloadMedia): Uri? {
        return runBlocking { singleContentUriStep(downloadMedia) }
    }

    /**
     * Downloads all media of one user, with BulkDownloadNotifier as the per-item callback; a
     * negative or missing user id returns silently. After a successful run the counts go to
     * sender.sendSummary, and a group-summary notification is posted with the user's circular
     * profile image when it loads.
     */
    private fun handleBulkUserDownload(intent: Intent) {
        val result = intent.getParcelableExtra<ResultReceiver>("result_receiver")
        val userId = intent.getLongExtra("download_user_id", -1L)
        if (userId < 0) return
        Timber.d("onHandleBulkUserDownload. userId:=$userId")
        val groupKey = UUID.randomUUID().toString()
        val notifyId = userId.toInt()
        val sender = BulkProgressSender(result)
        // counts is (total, success, failed): total comes from the sync step, and the other two
        // are read from the callback once the step has returned.
        val counts = try {
            val callback: MediaStoreUseCase.DownloadCallback =
                    BulkDownloadNotifier(this, this, sender, groupKey, notifyId, userId)
            val totalCount = runBulkUserDownloadStep(userId, callback)
            Triple(totalCount, callback.successCount, callback.failureCount)
        } catch (th: Throwable) {
            Timber.e(th)
            sendUserFailure(sender, th, notifyId, groupKey, userId, intent)
            return
        }
        sender.sendSummary(counts.first, counts.second, counts.third)

        notificationHelper.createNotificationChannel()
        val builder = NotificationCompat.Builder(
                notificationHelper.context,
                notificationHelper.context.getString(R.string.notification_channel_id_default)
        )
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setGroup(groupKey)
        builder.setGroupSummary(true)
        builder.setSmallIcon(R.drawable.ic_stat)
        // Both lookups are optional: an exception in either gives null, leaving the notification
        // without a large icon or with the main screen as tap target.
        val user = try {
            runBulkUserCompletedJob(userId)
        } catch (th: Throwable) {
            null
        }
        val largeIcon = try {
            runBitmapLoadStep(user)
        } catch (th: Throwable) {
            null
        }
        val clickIntent = if (user != null) {
            UserMediaListActivity.createIntent(this, user).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        } else {
            MainActivity.createIntent(this)
        }
        val pendingIntent = PendingIntent.getActivity(
                this, notifyId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
        }

        // Same rule as for tweets: with no successes and no failures, as in counts (0, 0, 0), the
        // empty text is shown.
        val contentText = if (counts.second > 0 || counts.third > 0) {
            notificationHelper.context.getString(R.string.message_notification_text_download_completed, counts.first, counts.second, counts.third)
        } else {
            notificationHelper.context.getString(R.string.message_notification_text_download_completed_empty)
        }

        builder.setContentTitle(notificationHelper.context.getString(R.string.message_notification_title_download_completed))
        builder.setContentText(contentText)

        // Retry is offered only when at least one item failed, and resends the original user
        // intent.
        if (counts.third > 0) {
            val retryText = notificationHelper.context.getString(R.string.do_retry)
            val retryPendingIntent = PendingIntent.getService(
                    this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.addAction(
                    R.drawable.ic_retry,
                    retryText,
                    retryPendingIntent
            )
        }
        notificationHelper.notificationManager.notify(notifyId, builder.build())
        Timber.d("notify bulk completed notification successCount:=${counts.second}, failedCount:=${counts.third}")
    }

    /**
     * Mirrors sendTweetFailure for users: SystemException sends code 64 and stops the service with
     * no notification; any other throwable sends code 128 with the throwable and posts a failure
     * notification with a retry action and the profile icon when it loads.
     */
    private fun sendUserFailure(
        sender: BulkProgressSender,
        th: Throwable,
        notifyId: Int,
        groupKey: String,
        userId: Long,
        intent: Intent
    ) {
        if (th is SystemException) {
            sender.receiver?.send(64, Bundle.EMPTY)
            stopService()
        } else {
            val bundle = Bundle().apply {
                putSerializable("throwable", th)
            }
            sender.receiver?.send(128, bundle)
            notificationHelper.createNotificationChannel()
            val builder = NotificationCompat.Builder(
                    notificationHelper.context,
                    notificationHelper.context.getString(R.string.notification_channel_id_default)
            )
            builder.priority = NotificationCompat.PRIORITY_DEFAULT
            builder.setGroup(groupKey)
            builder.setGroupSummary(true)
            builder.setSmallIcon(R.drawable.ic_stat)
            val user = try {
                runBulkUserCompletedJob(userId)
            } catch (e: Throwable) {
                null
            }
            val largeIcon = try {
                runBitmapLoadStep(user)
            } catch (e: Throwable) {
                null
            }
            val clickIntent = if (user != null) {
                UserMediaListActivity.createIntent(this, user).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            } else {
                MainActivity.createIntent(this)
            }
            val pendingIntent = PendingIntent.getActivity(
                    this, notifyId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.setContentIntent(pendingIntent)
            builder.setAutoCancel(true)
            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon)
            }
            builder.setContentTitle(notificationHelper.context.getString(R.string.message_notification_title_download_failed))
            val retryText = notificationHelper.context.getString(R.string.do_retry)
            val retryPendingIntent = PendingIntent.getService(
                    this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.addAction(
                    R.drawable.ic_retry,
                    retryText,
                    retryPendingIntent
            )
            notificationHelper.notificationManager.notify(notifyId, builder.build())
            Timber.d("notify bulk failed notification")
        }
    }

    /**
     * Loads the profile image as a circle-cropped bitmap and blocks on get() until it is ready or
     * fails. A failed load uses the unknown-profile drawable as its error image, and the 500 ms
     * timeout bounds the wait. A null user passes a null model; callers catch any exception and
     * treat it as no icon.
     */
    private fun runBitmapLoadStep(user: User?): Bitmap? {
        return Glide.with(notificationHelper.context)
                .asBitmap()
                .apply(RequestOptions.circleCropTransform())
                .error(R.drawable.drawable_unknown_profile)
                .timeout(500)
                .load(user?.profile_image_url_https)
                .submit()
                .get()
    }

    /**
     * Blocks until the job yields the user used for the tap target and icon, or null.
     */
    private fun runBulkUserCompletedJob(userId: Long): User? {
        return runBlocking { BulkUserCompletedJob(notificationHelper, userId).run() }
    }

    /**
     * Stores one media of a tweet during a bulk tweet run; the caller ignores the returned URI and
     * only cares whether it throws.
     */
    private fun runBulkDownloadMediaStep(
        tweet: Tweet,
        media: Media
    ): Uri? {
        val downloadMedia = DownloadMedia(tweet, media)
        return runBlocking { bulkDownloadMediaStep(downloadMedia) }
    }

    /**
     * サービスを終了する。
     */
    fun stopService() {
        // stopForeground(false) keeps the current notification visible after the service leaves
        // the foreground; stopSelf then ends the service.
        @Suppress("DEPRECATION")
        stopForeground(false)
        stopSelf()
    }

    /**
     * Decides before queueing: a cancel action stops the service at once, no internet shows the
     * canceled notification, and a duplicate is dropped. Only a new request is added to
     * pendingIntents, acknowledged to the caller with code 2 and passed on to the base class.
     */
    override fun onStartCommand(
        intent: Intent?, flags: Int, startId: Int
    ): Int {
        val action = intent?.action
        if (action == "Action.CancelService") {
            stopService()
            return Service.START_NOT_STICKY
        }
        // Without internet, nothing is queued and a canceled notification is shown instead; with
        // no other work queued, the service stops.
        if (!NetworkUtil.hasInternetConnection(this)) {
            notificationHelper.showCanceledNotification(16)
            if (pendingIntents.isEmpty()) stopSelf()
            return Service.START_NOT_STICKY
        }
        // A user download matches an entry with the same download_user_id, a single download one
        // with the same download_media_id; tweet downloads and other actions never match and are
        // always queued. Example: single requests for media 42 from two different tweets count as
        // duplicates.
        val matchIntent = pendingIntents.find {
            if (intent == null || it == null) {
                false
            } else when (intent.action) {
                "Action.Bulk.User.Download" -> {
                    val oldTargetId = it.getLongExtra("download_user_id", -1L)
                    val newTargetId = intent.getLongExtra("download_user_id", -1L)
                    oldTargetId == newTargetId
                }
                "Action.Single.Download" -> {
                    val oldTargetId = it.getLongExtra("download_media_id", -1L)
                    val newTargetId = intent.getLongExtra("download_media_id", -1L)
                    oldTargetId == newTargetId
                }
                else -> {
                    false
                }
            }
        }
        // A duplicate returns before super.onStartCommand and before code 2 is sent, so the caller
        // gets no acknowledgement for it.
        if (matchIntent != null) return Service.START_NOT_STICKY
        pendingIntents.add(intent)
        val resultReceiver = intent?.getParcelableExtra<ResultReceiver>("result_receiver")
        resultReceiver?.send(2, Bundle.EMPTY)
        // Refreshing after the add makes the title count include this request.
        updateForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {

        /**
         * Builds a whole-tweet request; the extra keys must match the ones read in
         * handleBulkTweetDownload.
         */
        fun createBulkTweetDownloadIntent(
            context: Context,
            resultReceiver: DownloadResultReceiver?,
            tweetId: Long
        ): Intent {
            return Intent(context, MediaDownloadService::class.java).apply {
                action = "Action.Bulk.Tweet.Download"
                putExtra("result_receiver", resultReceiver)
                putExtra("download_tweet_id", tweetId)
            }
        }

        /**
         * Builds a single-media request; onStartCommand detects duplicates only by
         * download_media_id, so the tweet id plays no part in that check.
         */
        fun createSingleDownloadIntent(
            context: Context,
            resultReceiver: DownloadResultReceiver?,
            tweetId: Long,
            mediaId: Long
        ): Intent {
            return Intent(context, MediaDownloadService::class.java).apply {
                action = "Action.Single.Download"
                putExtra("result_receiver", resultReceiver)
                putExtra("download_tweet_id", tweetId)
                putExtra("download_media_id", mediaId)
            }
        }
    }
}
