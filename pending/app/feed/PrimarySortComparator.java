/*
 * Comparator that gets each item's key from EpisodeDiffCallback.primaryKey and compares the two
 * keys.
 */
package app.feed;

import java.util.Comparator;

import app.media.model.ShapeDetails;

import kotlin.comparisons.ComparisonsKt;

/** Orders items by the sorter's primary key. */
public final class PrimarySortComparator implements Comparator {

    public final EpisodeDiffCallback sorter;

    public PrimarySortComparator(EpisodeDiffCallback sorter) {
        this.sorter = sorter;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ShapeDetails c1 = (ShapeDetails) obj;
        EpisodeDiffCallback sorter = this.sorter;
        // compareValues puts a null key before any non-null one, so items with no primary key come
        // first in ascending order, and keys must be Comparable.
        return ComparisonsKt.compareValues(
            EpisodeDiffCallback.primaryKey(sorter, c1),
            EpisodeDiffCallback.primaryKey(sorter, (ShapeDetails) obj2));
    }
}
