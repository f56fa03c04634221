/*
 * Orders objects in one of two ways, picked by mode. Mode 0 compares map entries by their String
 * keys. Any other mode compares playback records by media count, largest first.
 */
package app.logging;

import app.media.PlaybackRecord;
import app.plex.PlexMediaWrapper;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class CountOrKeyComparator implements Comparator {
    public final int mode;

    public CountOrKeyComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            case 0:
                // Both keys are cast to String, so an entry with a key of another type throws
                // ClassCastException; a null key sorts before any non-null key.
                return ComparisonsKt.compareValues((String) ((Map.Entry) o1).getKey(), (String) ((Map.Entry) o2).getKey());
            default:
                // The count is read from o2 first and o1 second, which reverses the order: counts
                // 5 and 2 sort as 5, then 2. A record that is not a Plex wrapper, or has a null
                // count, counts as 0.
                PlaybackRecord p1 = (PlaybackRecord) o2;
                Integer secondCount = 0; Integer firstCount = 0;
                if (p1 instanceof PlexMediaWrapper) {
                    secondCount = ((PlexMediaWrapper) p1).plexMedia.getCount();
                    if (secondCount == null) secondCount = 0;
                }
                Long secondValue = secondCount != null ? secondCount.longValue() : 0;
                PlaybackRecord p2 = (PlaybackRecord) o1;
                if (p2 instanceof PlexMediaWrapper) {
                    firstCount = ((PlexMediaWrapper) p2).plexMedia.getCount();
                    if (firstCount == null) firstCount = 0;
                }
                Long firstValue = firstCount != null ? firstCount.longValue() : 0;
                return ComparisonsKt.compareValues(secondValue, firstValue);
        }
    }
}
