/*
 * Sorts additions by addedAtMillis, newest first. Example: times 1000 and 5000 place 5000 first. A
 * null time, if one occurs, sorts last under compareValues.
 */
package app.panorama;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class RankComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((HomePanoramaAddition) second).getAddedAtMillis(), ((HomePanoramaAddition) first).getAddedAtMillis());
    }
}
