// Stands in for the vision image-labelling class entry message (com.google.android.gms:play-services-vision-image-label, not served here).
package com.google.android.gms.internal.vision;

/** One class a classifier found: its index in the class list and its score (0 to 1). */
public final class ClassEntry {
    private final int classIndex;
    private final float score;

    public ClassEntry(int classIndex, float score) {
        this.classIndex = classIndex;
        this.score = score;
    }

    public int getClassIndex() {
        return classIndex;
    }

    public float getScore() {
        return score;
    }
}
