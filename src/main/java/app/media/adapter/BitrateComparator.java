/*
 * Sorts variants by descending bitrate by passing the arguments to compareValues in swapped order;
 * compareValues ranks null lowest, so variants with no bitrate sort last.
 */
package app.media.adapter;

import java.util.Comparator;

import me.solririx.tweetfabmedias.datasource.model.api.Variant;

/** Orders variants by bitrate, highest first. */
public final class BitrateComparator implements Comparator<Variant> {
    @Override
    public final int compare(Variant o1, Variant o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(o2.getBitrate(), o1.getBitrate());
    }
}
