/*
 * Holds the possibly null ResultReceiver shared with BulkDownloadNotifier and sends the final
 * totals under code 32, which DownloadResultReceiver decodes into onSummary.
 */
package app.service.download;

import android.os.Bundle;
import android.os.ResultReceiver;

public final class BulkProgressSender {

    public final ResultReceiver receiver;

    public BulkProgressSender(ResultReceiver receiver) {
        this.receiver = receiver;
    }

    public void sendSummary(int totalSize,
                            int successSize,
                            int errorSize) {
        Bundle bundle = new Bundle();
        bundle.putInt("total", totalSize);
        bundle.putInt("success", successSize);
        bundle.putInt("failed", errorSize);
        // Without a receiver the summary is dropped silently.
        if (receiver != null) {
            receiver.send(32, bundle);
        }
    }
}
