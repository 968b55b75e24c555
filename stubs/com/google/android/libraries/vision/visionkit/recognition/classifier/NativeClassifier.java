// Stands in for the vision image-labelling native classifier (com.google.android.gms:play-services-vision-image-label, not served here).
package com.google.android.libraries.vision.visionkit.recognition.classifier;

import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

/**
 * Plain-Java classifier behind long handles: one class list (index 0) of colour classes; a bitmap's
 * score for a class is the share of its sampled pixels whose dominant colour that class is.
 */
public final class NativeClassifier {
    private static final String[] NAMES = {"red", "green", "blue", "gray"};
    private static final Set<Long> open = new HashSet<>();
    private static long nextHandle = 1;

    private NativeClassifier() {
    }

    static synchronized long create() {
        open.add(nextHandle);
        return nextHandle++;
    }

    /** Scores per class index; a pixel whose channels lie within 32 of each other counts as gray. */
    static float[] classify(long handle, Bitmap bitmap) {
        check(handle, 0);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int step = Math.max(1, (int) Math.sqrt(w * (double) h / 10000));
        float[] scores = new float[NAMES.length];
        int samples = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int p = bitmap.getPixel(x, y), r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                int max = Math.max(r, Math.max(g, b));
                scores[max - Math.min(r, Math.min(g, b)) < 32 ? 3 : max == r ? 0 : max == g ? 1 : 2]++;
                samples++;
            }
        }
        for (int i = 0; i < scores.length; i++) scores[i] /= Math.max(1, samples);
        return scores;
    }

    public static String getClassName(long handle, int listIndex, int classIndex) {
        check(handle, listIndex);
        return NAMES[classIndex];
    }

    public static String getClassDisplayName(long handle, int listIndex, int classIndex) {
        String name = getClassName(handle, listIndex, classIndex);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public static synchronized void close(long handle) {
        open.remove(handle);
    }

    private static synchronized void check(long handle, int listIndex) {
        if (!open.contains(handle)) throw new IllegalStateException("No open classifier " + handle);
        if (listIndex != 0) throw new IllegalArgumentException("No class list " + listIndex);
    }
}
