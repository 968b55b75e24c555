/*
 * Posts the app's status notifications on one default channel. Each notify method first calls
 * createNotificationChannel, then builds a NotificationCompat with default priority, the small
 * status icon and texts from string resources, and posts it through the NotificationManagerCompat.
 * A later notification posted with the same id replaces the earlier one. The channel id also comes
 * from a string resource, so all three notices share that channel.
 */
package app.domain.usecase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import me.solririx.tweetfabmedias.R;

import app.datasource.ignoredmedia.TwitterStatusesRepository;
import app.datasource.ignoredmedia.TwitterUsersRepository;

/**
 * Helper class to notify notifications.
 */
public final class NotificationHelper {
    public final Context context;
    public final TwitterUsersRepository usersRepository;
    public final TwitterStatusesRepository statusesRepository;
    public final NotificationManagerCompat notificationManager;

    public NotificationHelper(Context context, TwitterUsersRepository usersRepository, TwitterStatusesRepository statusesRepository, NotificationManagerCompat notificationManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(usersRepository, "twitterUsersRepository");
        Intrinsics.checkNotNullParameter(statusesRepository, "twitterStatusesRepository");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        this.context = context;
        this.usersRepository = usersRepository;
        this.statusesRepository = statusesRepository;
        this.notificationManager = notificationManager;
    }

    /**
     * The caller picks the id; this notice has both a title and a text and, unlike the skipped
     * notice, no auto-cancel, so it stays until dismissed or replaced.
     */
    public final void showCanceledNotification(int id) {
        createNotificationChannel();
        String channelId = this.context.getString(R.string.notification_channel_id_default);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSmallIcon(R.drawable.ic_stat);
        builder.setContentTitle(this.context.getString(R.string.message_notification_title_canceled));
        builder.setContentText(this.context.getString(R.string.message_notification_text_canceled));
        this.notificationManager.notify(id, builder.build());
        Timber.d("notify cancel notification.");
    }

    public final void showDownloadCanceledNotification() {
        createNotificationChannel();
        String channelId = this.context.getString(R.string.notification_channel_id_default);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSmallIcon(R.drawable.ic_stat);
        builder.setContentTitle(this.context.getString(R.string.message_notification_title_download_canceled_due_to_network_unavailable));
        builder.setContentText(this.context.getString(R.string.message_notification_text_download_canceled_due_to_network_unavailable));
        // The fixed id 16 makes repeated network cancellations replace one another, and a caller
        // passing 16 to the other methods would replace this notice as well.
        this.notificationManager.notify(16, builder.build());
        Timber.d("notify cancel notification.");
    }

    /**
     * Runs before every notify; on API 26 and up, creating a channel whose id already exists does
     * not add a second channel, and below 26 there are no channels, so nothing is done.
     */
    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = this.context.getString(R.string.notification_channel_id_default);
            CharSequence channelName = this.context.getString(R.string.notification_channel_name_default);
            // On API 26 and up the channel's low importance, not the builder's PRIORITY_DEFAULT,
            // decides how intrusive these notices are; the builder priority only applies on older
            // versions.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            // The description reuses the channel name string.
            channel.setDescription(this.context.getString(R.string.notification_channel_name_default));
            this.notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Tells that a single download was not started because the media is already saved or ignored.
     */
    public final void notifyDownloadSkipped(int id) {
        createNotificationChannel();
        String channelId = this.context.getString(R.string.notification_channel_id_default);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSmallIcon(R.drawable.ic_stat);
        builder.setContentTitle(this.context.getString(R.string.message_notification_title_download_skipped));
        // Auto-cancel removes this notice when the user taps it; it has a title but no content
        // text.
        builder.setAutoCancel(true);
        this.notificationManager.notify(id, builder.build());
        Timber.d("notify skipped notification.");
    }
}
