package app.media;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders entries by their VideoResolution key's index. Keys of any other type fail the cast.
 */
public final class EntryKeyComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((VideoResolution) ((Map.Entry) obj).getKey()).index, ((VideoResolution) ((Map.Entry) obj2).getKey()).index);
    }
}
