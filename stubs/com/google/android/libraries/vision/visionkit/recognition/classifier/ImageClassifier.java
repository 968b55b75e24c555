// Stands in for the vision image-labelling classifier wrapper (com.google.android.gms:play-services-vision-image-label, not served here).
package com.google.android.libraries.vision.visionkit.recognition.classifier;

import android.graphics.Bitmap;

import com.google.android.gms.internal.vision.ClassEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Owns one NativeClassifier handle; 0 once the owner has closed it. */
public final class ImageClassifier {
    public long nativeHandle = NativeClassifier.create();

    /** One class list holding each class the bitmap scores above 0 for; an unreadable bitmap throws IOException. */
    public ClassifierResult classify(Bitmap bitmap) throws IOException {
        if (nativeHandle == 0) throw new IllegalStateException("Native classifier is not initialized or has been closed");
        if (bitmap == null || bitmap.isRecycled()) throw new IOException("No readable bitmap");
        float[] scores = NativeClassifier.classify(nativeHandle, bitmap);
        List<ClassEntry> entries = new ArrayList<>();
        for (int i = 0; i < scores.length; i++) {
            if (scores[i] > 0) entries.add(new ClassEntry(i, scores[i]));
        }
        return new ClassifierResult(Collections.singletonList(new ClassifierResult.Classifications(0, entries)));
    }
}
