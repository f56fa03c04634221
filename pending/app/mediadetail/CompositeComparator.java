/*
 * Two-level ordering of CatalogPlaybackOption values: the wrapped primary comparator decides
 * first, and sourceName breaks ties.
 */
package app.mediadetail;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CompositeComparator implements Comparator {
    public final ShimmerUpdateListener primary;

    public CompositeComparator(ShimmerUpdateListener primary) {
        this.primary = primary;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result = primary.compare(first, second);
        // Example: if primary returns -1, that result stands whatever the names are. Only a 0
        // falls through to compareValues, which ranks a null name before any non-null one.
        if (result != 0) {
            return result;
        }
        return ComparisonsKt.compareValues(((CatalogPlaybackOption) first).sourceName, ((CatalogPlaybackOption) second).sourceName);
    }
}
