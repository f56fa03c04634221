package app.home2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts by the wrapped comparator, then by id when that comparator returns a tie.
 */
public final class PointComparator implements Comparator {
    public final PointXComparator content;

    public PointComparator(PointXComparator content) {
        this.content = content;
    }

    @Override
    public final int compare(Object first, Object second) {
        int compare = this.content.compare(first, second);
        return compare != 0 ? compare : ComparisonsKt.compareValues(((HomePanoramaCollectionDescriptor) first).getId(), ((HomePanoramaCollectionDescriptor) second).getId());
    }
}
