package app.service.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.IOException;

import app.domain.usecase.NotificationHelper;
import app.domain.usecase.DownloadCallback;
import app.system.error.SystemException;
import app.system.network.NetworkUtil;
import g.x.c.j;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.DownloadMedia;
import me.solririx.tweetfabmedias.service.MediaDownloadService;

import t.h.b.l;

/**
 * Reports each bulk item to the result receiver and posts a notification for it. Every post uses
 * the same notificationId, so each one replaces the previous.
 */
public final class BulkDownloadNotifier extends DownloadCallback {

    public final MediaDownloadService service;
    public final MediaDownloadService appService;
    public final BulkProgressSender sender;
    public final String groupKey;
    public final int notificationId;

    public BulkDownloadNotifier(MediaDownloadService service,
                                MediaDownloadService appService, BulkProgressSender sender,
                                String groupKey, int notificationId, long batchId) {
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
            receiver.send(4, bundle);
        }
    }

    @Override
    public void onSuccess(int number, int denominator, DownloadMedia downloadMedia,
                          Uri contentUri) throws SystemException {
        j.e(downloadMedia, "downloadMedia");
        j.e(contentUri, "contentUri");
        // Once the service is unavailable, the item is rejected with SystemException before
        // anything is sent or shown.
        if (!service.isAvailable) {
            throw new SystemException("service is unavailable");
        } else {
            // A null tweet or media id is sent as 0.
            Long id = downloadMedia.getTweet().getId();
            long tweetId = id != null ? id : 0L;
            Long id1 = downloadMedia.getMedia().getId();
            long mediaId = id1 != null ? id1 : 0L;
            Bundle bundle = new Bundle();
            bundle.putLong("tweet_id", tweetId);
            bundle.putLong("media_id", mediaId);
            bundle.putInt("number", number);
            bundle.putInt("denominator", denominator);
            ResultReceiver receiver = sender.receiver;
            if (receiver != null) {
                // Code 8 matches the item-progress case in DownloadResultReceiver.
                receiver.send(8, bundle);
            }
            // The bitmap may be null. In that case the notification gets no picture style.
            Bitmap bitmap = service.getMediaStoreUseCase()
                    .loadBitmap(contentUri,
                            downloadMedia.getMediaType());
            NotificationHelper helper = service.getNotificationHelper();
            helper.prepare();
            Context context = helper.context;
            l builder = new l(context, context.getString(R.string.notification_channel_id_default));
            builder.g(4);
            builder.h = -1;
            builder.k = groupKey;
            builder.q.icon = R.drawable.ic_stat;
            builder.f(context.getString(R.string.message_notification_download_running_success,
                    Integer.valueOf(number), Integer.valueOf(denominator)));
            builder.e(downloadMedia.getFilename());
            if (bitmap != null) {
                t.h.b.j style = new t.h.b.j();
                style.b = bitmap;
                style.c = null;
                style.d = true;
                builder.i(style);
            }
            // Tapping the notification opens the downloaded file's content Uri with ACTION_VIEW.
            builder.f = PendingIntent.getActivity(context, notificationId,
                    new Intent("android.intent.action.VIEW", contentUri), PendingIntent.FLAG_UPDATE_CURRENT);
            builder.d(true);
            helper.notificationManager.a(notificationId, builder.b());
            d0.a.a.d.a("notify bulk running success notification progressNumber:=" + number
                    + ", progressDenominator:=" + denominator, new Object[0]);
        }
    }

    @Override
    public void onError(int number, int denominator,
                        DownloadMedia downloadMedia, Throwable t) {
        // Everything thrown here is rethrown unchanged through sneakyThrow, so SystemException
        // escapes even though onError declares no checked exception.
        try {
            j.e(downloadMedia, "downloadMedia");
            j.e(t, "t");
            if (!service.isAvailable) {
                throw new SystemException("service is unavailable");
            } else if (t instanceof IOException &&
                    !NetworkUtil.hasInternetConnection(appService)) {
                service.getNotificationHelper()
                        .showDownloadCanceledNotification();
                throw new SystemException(t);
            } else {
                Long id = downloadMedia.getTweet().getId();
                long tweetId = id != null ? id : 0L;
                Long id1 = downloadMedia.getMedia().getId();
                long mediaId = id1 != null ? id1 : 0L;
                Bundle bundle = new Bundle();
                bundle.putLong("tweet_id", tweetId);
                bundle.putLong("media_id", mediaId);
                bundle.putInt("number", number);
                bundle.putInt("denominator", denominator);
                bundle.putSerializable("throwable", t);
                ResultReceiver receiver = sender.receiver;
                if (receiver != null) {
                    // Code 16 carries the throwable along with the same ids and counts as a
                    // success.
                    receiver.send(16, bundle);
                }
                NotificationHelper helper = service.getNotificationHelper();
                helper.prepare();
                Context context = helper.context;
                l builder = new l(context, context.getString(R.string.notification_channel_id_default));
                builder.g(4);
                builder.h = -1;
                builder.k = groupKey;
                builder.q.icon = R.drawable.ic_stat;
                builder.f(context.getString(R.string.message_notification_title_download_running_failed,
                        Integer.valueOf(number), Integer.valueOf(denominator)));
                helper.notificationManager.a(notificationId, builder.b());
                d0.a.a.d.a("notify bulk running error notification progressNumber:=" + number
                        + ", progressDenominator:=" + denominator, new Object[0]);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original Throwable is thrown as is. The return type only lets
        // callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
