/*
 * Stateless comparator: both arguments must be ShapeDetails, and their getProgress values are
 * compared in natural ascending order.
 */
package app.feed;

import java.util.Comparator;

import app.media.model.ShapeDetails;

import kotlin.comparisons.ComparisonsKt;

/** Orders items by their progress value. */
public final class SortKeyComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(
            ((ShapeDetails) first).getProgress(), ((ShapeDetails) second).getProgress());
    }
}
