/*
 * Orders PlaybackRecord values by getProgress() in ascending order, and compareValues places a
 * null progress, if any, before any other value.
 */
package app.media3;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.media.PlaybackRecord;

public final class ValueComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((PlaybackRecord) first).getProgress(), ((PlaybackRecord) second).getProgress());
    }
}
