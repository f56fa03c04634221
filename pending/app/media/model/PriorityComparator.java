/*
 * Sorts map entries by the priority of their CancelDragReference keys, using Kotlin's
 * compareValues, which ranks null below any value.
 */
package app.media.model;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class PriorityComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        // Both arguments must be Map.Entry objects with CancelDragReference keys, or a cast throws
        // ClassCastException.
        return ComparisonsKt.compareValues(((CancelDragReference) ((Map.Entry) o).getKey()).priority, ((CancelDragReference) ((Map.Entry) o1).getKey()).priority);
    }
}
