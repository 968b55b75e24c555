package app.media.adapter;

import java.util.Comparator;

import me.solririx.tweetfabmedias.datasource.model.api.Variant;

/** Orders variants by bitrate, highest first. */
public final class BitrateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        // o2 comes before o1, which gives descending order.
        return kotlin.comparisons.ComparisonsKt.compareValues(((Variant) o2).getBitrate(), ((Variant) o1).getBitrate());
    }
}
