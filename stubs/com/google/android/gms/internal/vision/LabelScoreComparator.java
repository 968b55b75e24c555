// Stands in for the vision image-labelling label order (com.google.android.gms:play-services-vision-image-label, not served here).
package com.google.android.gms.internal.vision;

import java.util.Comparator;

import u.c.a.c.r.c.a.a.ImageLabelParcel;

/** Orders labels by score, highest first, so a result limit keeps the best ones. */
public final class LabelScoreComparator implements Comparator<ImageLabelParcel> {
    @Override
    public int compare(ImageLabelParcel first, ImageLabelParcel second) {
        return Float.compare(second.score, first.score);
    }
}
