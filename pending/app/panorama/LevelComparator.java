package app.panorama;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders FeaturedRecord objects by level, highest first.
 */
public final class LevelComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((FeaturedRecord) second).level, ((FeaturedRecord) first).level);
    }
}
