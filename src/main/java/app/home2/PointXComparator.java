package app.home2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders collection descriptors ascending by defaultOrder, the first sort key.
 */
public final class PointXComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((HomePanoramaCollectionDescriptor) first).getDefaultOrder(), ((HomePanoramaCollectionDescriptor) second).getDefaultOrder());
    }
}
