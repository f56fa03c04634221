/*
 * Orders ItemWithIndex elements by their index field in ascending order; any other element type
 * fails the cast.
 */
package app.mediadetail;

import app.media.list.ItemWithIndex;

import kotlin.comparisons.ComparisonsKt;

public final class ByRankComparator implements java.util.Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ItemWithIndex) first).index, ((ItemWithIndex) second).index);
    }
}
