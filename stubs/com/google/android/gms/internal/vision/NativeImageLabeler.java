// Stands in for the vision image labeller service object (com.google.android.gms:play-services-vision-image-label, not served here).
package com.google.android.gms.internal.vision;

import android.content.Context;

import com.google.android.libraries.vision.visionkit.recognition.classifier.ImageClassifier;

import u.c.a.c.r.c.a.a.a;

/** The labeller binder: the transactions of a.Stub label bitmaps with this classifier and log to this logger. */
public final class NativeImageLabeler extends a.Stub {
    public final ImageClassifier classifier = new ImageClassifier();
    public final ClearcutEventLogger logger;

    public NativeImageLabeler(Context context) {
        logger = new ClearcutEventLogger(context);
    }
}
