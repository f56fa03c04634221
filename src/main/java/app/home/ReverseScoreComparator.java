package app.home;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ReverseScoreComparator implements Comparator {
    @Override
    public final int compare(Object p0, Object p1) {
        // Arguments are swapped for descending order, which puts null scores last.
        return ComparisonsKt.compareValues(((Candidate) p1).getServerScore(), ((Candidate) p0).getServerScore());
    }
}
