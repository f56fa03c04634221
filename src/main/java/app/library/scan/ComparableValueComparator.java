/*
 * Orders TmdbActor values by getOrder(), with compareValues ranking a null order before any
 * non-null one.
 */
package app.library.scan;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ComparableValueComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((TmdbActor) a).getOrder(), ((TmdbActor) b).getOrder());
    }
}
