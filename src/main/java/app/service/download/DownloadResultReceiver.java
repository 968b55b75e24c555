/*
 * Decodes the integer result codes sent by the download service into hook calls. Code 4 calls
 * onReady, 2 calls onQueued, 32 calls onSummary, 8 calls onItemProgress and 256 calls
 * onMediaReady. Codes 512, 1024, 128 and 16 read their extras but call no hook, and unknown codes
 * are ignored. Subclasses must implement onMediaReady and onQueued. With a non-null Handler, the
 * calls arrive on that Handler's thread.
 */
package app.service.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public abstract class DownloadResultReceiver extends ResultReceiver {

    public DownloadResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // A null Bundle fails here, so every sender must attach one, even for codes that carry no
        // extras.
        Intrinsics.checkNotNullParameter(resultData, "resultData");
        super.onReceiveResult(resultCode, resultData);
        // result codes as sent by the download service
        switch (resultCode) {
            case 4: {
                // The key must match the one BulkDownloadNotifier.onStart writes; an absent key
                // reads as 0.
                int readyDownloadSize = resultData.getInt("ready_download_size");
                onReady(readyDownloadSize);
                break;
            }
            case 2: {
                onQueued();
                break;
            }
            case 32: {
                // The keys mirror BulkProgressSender.sendSummary, where errors are stored under
                // "failed".
                int totalSize = resultData.getInt("total");
                int successSize = resultData.getInt("success");
                int errorSize = resultData.getInt("failed");
                onSummary(totalSize, successSize, errorSize);
                break;
            }
            case 8: {
                // The ids may be 0 when the sender found no id on the tweet or media.
                long tweetId = resultData.getLong("tweet_id");
                long mediaId = resultData.getLong("media_id");
                int progress = resultData.getInt("number");
                int max = resultData.getInt("denominator");
                onItemProgress(tweetId, mediaId, progress, max);
                break;
            }
            case 256: {
                long tweetId = resultData.getLong("tweet_id");
                long mediaId = resultData.getLong("media_id");
                onMediaReady(tweetId, mediaId);
                break;
            }
            case 512: {
                long tweetId = resultData.getLong("tweet_id");
                long mediaId = resultData.getLong("media_id");
                break;
            }
            case 1024: {
                long tweetId = resultData.getLong("tweet_id");
                long mediaId = resultData.getLong("media_id");
                Serializable throwable = resultData.getSerializable("throwable");
                break;
            }
            case 128: {
                Serializable throwable = resultData.getSerializable("throwable");
                break;
            }
            // Code 16 is the per-item failure sent by BulkDownloadNotifier.onError; its values are
            // read but reach no hook.
            case 16: {
                long tweetId = resultData.getLong("tweet_id");
                long mediaId = resultData.getLong("media_id");
                int progress = resultData.getInt("number");
                int max = resultData.getInt("denominator");
                Serializable throwable = resultData.getSerializable("throwable");
                break;
            }
        }
    }

    /**
     * Subclasses must handle onMediaReady and onQueued. The other hooks do nothing by default.
     */
    public abstract void onMediaReady(long tweetId, long mediaId);

    /**
     * The default is a no-op, so a subclass overrides only the hooks it needs.
     */
    public void onReady(int readySize) {

    }

    public abstract void onQueued();

    public void onSummary(int totalSize, int successSize, int errorSize) {

    }

    public void onItemProgress(long tweetId, long mediaId, int progress, int max) {

    }
}
