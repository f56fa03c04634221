/*
 * Sorts candidates by server score, highest first, by comparing the second item's score against
 * the first's. Example: scores 3 and 7 put 7 first.
 */
package app.panorama;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class GroupComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Candidate) second).getServerScore(), ((Candidate) first).getServerScore());
    }
}
