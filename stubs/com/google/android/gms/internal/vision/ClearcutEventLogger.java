// Stands in for the vision clearcut logging of labeller events (play-services-vision-common's DynamiteClearcutLogger takes only its own, inaccessible event messages and needs play-services-clearcut, not served): no network, logs what it is given.
package com.google.android.gms.internal.vision;

import android.content.Context;
import android.util.Log;

/** Writes each vision log event to the log under its event type. */
public final class ClearcutEventLogger {
    private static final String TAG = "VisionClearcut";

    public ClearcutEventLogger(Context context) {
    }

    public void log(int eventType, ClearcutProtos.VisionLogEvent event) {
        Log.i(TAG, "event " + eventType + " " + event);
    }
}
