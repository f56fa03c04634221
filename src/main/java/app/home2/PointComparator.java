package app.home2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts by the wrapped comparator, then by id when that comparator returns a tie.
 */
public final class PointComparator implements Comparator {
    public final PointXComparator comparator;

    public PointComparator(PointXComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        int compare = this.comparator.compare(first, second);
        return compare != 0 ? compare : ComparisonsKt.compareValues(((HomePanoramaCollectionDescriptor) first).getId(), ((HomePanoramaCollectionDescriptor) second).getId());
    }
}
