package app.home2;

import app.data.model.MediaItem;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders MediaItem values by level, highest first, by passing the second argument before the first
 * to compareValues.
 */
public final class LevelDescendingComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((MediaItem) obj2).level, ((MediaItem) obj).level);
    }
}
