/*
 * Orders Program objects by their sortKey values using Kotlin's compareValues, which ranks a null
 * key before any non-null key.
 */
package app.data.store;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ByKeyComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((Program) obj).sortKey(), ((Program) obj2).sortKey());
    }
}
