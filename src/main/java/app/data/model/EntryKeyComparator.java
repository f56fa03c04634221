/*
 * Orders map entries by the index of their VideoResolution keys, in ascending order.
 */
package app.data.model;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class EntryKeyComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        VideoResolution videoResolution = (VideoResolution) ((Map.Entry) a).getKey();
        VideoResolution videoResolution2 = (VideoResolution) ((Map.Entry) b).getKey();
        // Entries whose keys are not VideoResolution fail with ClassCastException.
        return ComparisonsKt.compareValues(videoResolution.getIndex(), videoResolution2.getIndex());
    }
}
