/*
 * Reports each step of a bulk media download to the ResultReceiver held by the shared
 * BulkProgressSender and to a status-bar notification. onStart sends the ready count under code 4.
 * onSuccess sends code 8 with the tweet id, media id and progress, then posts a preview
 * notification that opens the saved file. onError sends code 16 with the throwable and posts a
 * failure notification. Both per-item callbacks first require the service to be running and throw
 * otherwise. Every notification reuses notificationId, so each one replaces the one before it.
 */
package app.service.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.IOException;

import androidx.core.app.NotificationCompat;

import app.domain.usecase.MediaStoreUseCase;
import app.domain.usecase.NotificationHelper;
import app.system.error.SystemException;
import app.system.network.NetworkUtil;
import kotlin.jvm.internal.Intrinsics;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.DownloadMedia;
import me.solririx.tweetfabmedias.service.MediaDownloadService;
import timber.log.Timber;

public final class BulkDownloadNotifier extends MediaStoreUseCase.DownloadCallback {

    public final MediaDownloadService service;
    /**
     * Used only as the Context for the connectivity check in onError; service supplies the helpers
     * and the running state.
     */
    public final MediaDownloadService appService;
    public final BulkProgressSender sender;
    public final String groupKey;
    public final int notificationId;

    public BulkDownloadNotifier(MediaDownloadService service,
                                MediaDownloadService appService, BulkProgressSender sender,
                                String groupKey, int notificationId, long userId) {
        this.service = service;
        this.appService = appService;
        this.sender = sender;
        this.groupKey = groupKey;
        this.notificationId = notificationId;
    }

    @Override
    public void onStart(int readyDownloadSize) {
        Bundle bundle = new Bundle();
        bundle.putInt("ready_download_size", readyDownloadSize);
        ResultReceiver receiver = sender.receiver;
        if (receiver != null) {
            // Code 4 becomes onReady in DownloadResultReceiver; with a null receiver the event is
            // dropped.
            receiver.send(4, bundle);
        }
    }

    @Override
    public void onSuccess(int number, int denominator, DownloadMedia downloadMedia,
                          Uri contentUri) {
        Intrinsics.checkNotNullParameter(downloadMedia, "downloadMedia");
        Intrinsics.checkNotNullParameter(contentUri, "contentUri");
        if (!service.isRunning()) {
            // sneakyThrow never returns; the leading throw only lets the compiler see that this
            // branch ends here.
            throw sneakyThrow(new SystemException("service is unavailable"));
        } else {
            Long boxedTweetId = downloadMedia.getTweet().getId();
            // A missing id is sent as 0, so the receiver cannot tell a missing id from a real id
            // of 0.
            long tweetId = boxedTweetId != null ? boxedTweetId : 0L;
            Long boxedMediaId = downloadMedia.getMedia().getId();
            long mediaId = boxedMediaId != null ? boxedMediaId : 0L;
            Bundle bundle = new Bundle();
            bundle.putLong("tweet_id", tweetId);
            bundle.putLong("media_id", mediaId);
            bundle.putInt("number", number);
            bundle.putInt("denominator", denominator);
            ResultReceiver receiver = sender.receiver;
            if (receiver != null) {
                // Code 8 is decoded by DownloadResultReceiver into onItemProgress with these four
                // values.
                receiver.send(8, bundle);
            }
            // The bitmap may be null, in which case the notification is posted without the
            // big-picture preview.
            Bitmap bitmap = service.getMediaStoreUseCase()
                    .loadBitmap(contentUri,
                            downloadMedia.getMediaType());
            NotificationHelper helper = service.getNotificationHelper();
            // The channel is created before building, because the builder is bound to that channel
            // id.
            helper.createNotificationChannel();
            Context context = helper.context;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id_default));
            builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
            builder.setGroup(groupKey);
            builder.setSmallIcon(R.drawable.ic_stat);
            // The title is formatted with the progress pair, for example 3 and 10 for the third of
            // ten items.
            builder.setContentTitle(context.getString(R.string.message_notification_download_running_success,
                    number, denominator));
            builder.setContentText(downloadMedia.getFilename());
            if (bitmap != null) {
                // bigLargeIcon(null) hides the large icon while the notification is expanded, so
                // only the picture shows.
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(null));
            }
            // The request code equals notificationId, and FLAG_UPDATE_CURRENT rewrites the
            // existing PendingIntent, so a tap opens the most recent file's URI.
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId,
                    new Intent(Intent.ACTION_VIEW, contentUri),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            builder.setAutoCancel(true);
            // Posting under the same id replaces the previous item's notification rather than
            // stacking a new one.
            helper.notificationManager.notify(notificationId, builder.build());
            Timber.d("notify bulk running success notification progressNumber:=" + number
                    + ", progressDenominator:=" + denominator);
        }
    }

    @Override
    public void onError(int number, int denominator,
                        DownloadMedia downloadMedia, Throwable t) {
        // Wrapping the whole body lets checked SystemException leave through sneakyThrow without a
        // throws clause.
        try {
            Intrinsics.checkNotNullParameter(downloadMedia, "downloadMedia");
            Intrinsics.checkNotNullParameter(t, "t");
            if (!service.isRunning()) {
                throw new SystemException("service is unavailable");
            } else if (t instanceof IOException &&
                    !NetworkUtil.hasInternetConnection(appService)) {
                service.getNotificationHelper()
                        .showDownloadCanceledNotification();
                throw new SystemException(t);
            } else {
                Long boxedTweetId = downloadMedia.getTweet().getId();
                long tweetId = boxedTweetId != null ? boxedTweetId : 0L;
                Long boxedMediaId = downloadMedia.getMedia().getId();
                long mediaId = boxedMediaId != null ? boxedMediaId : 0L;
                Bundle bundle = new Bundle();
                bundle.putLong("tweet_id", tweetId);
                bundle.putLong("media_id", mediaId);
                bundle.putInt("number", number);
                bundle.putInt("denominator", denominator);
                // The throwable travels inside the Bundle, so it must be Serializable.
                bundle.putSerializable("throwable", t);
                ResultReceiver receiver = sender.receiver;
                if (receiver != null) {
                    receiver.send(16, bundle);
                }
                NotificationHelper helper = service.getNotificationHelper();
                helper.createNotificationChannel();
                Context context = helper.context;
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id_default));
                builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                builder.setPriority(NotificationCompat.PRIORITY_LOW);
                builder.setGroup(groupKey);
                builder.setSmallIcon(R.drawable.ic_stat);
                // Unlike the success case, this notification sets no content text, preview or tap
                // intent.
                builder.setContentTitle(context.getString(R.string.message_notification_title_download_running_failed,
                        number, denominator));
                helper.notificationManager.notify(notificationId, builder.build());
                Timber.d("notify bulk running error notification progressNumber:=" + number
                        + ", progressDenominator:=" + denominator);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, propagates
        // unchanged.
        throw (T) thrown;
    }
}
