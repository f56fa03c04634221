/*
 * Orders Candidate objects by server score from highest to lowest by swapping the arguments passed
 * to compareValues.
 */
package app.home;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ReverseScoreComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Candidate) second).getServerScore(), ((Candidate) first).getServerScore());
    }
}
