/*
 * Orders map entries by the index field of their VideoResolution keys in ascending order; for
 * example, index 1 sorts before index 3.
 */
package app.media;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class EntryKeyComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((VideoResolution) ((Map.Entry) first).getKey()).index, ((VideoResolution) ((Map.Entry) second).getKey()).index);
    }
}
