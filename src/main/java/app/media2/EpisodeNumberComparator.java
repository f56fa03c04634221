/*
 * Orders JSON values by episode_number ascending; a number whose asLong is null counts as 0, so
 * such entries sort before episode 1.
 */
package app.media2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EpisodeNumberComparator implements Comparator<JsonValue> {
    @Override
    public int compare(JsonValue a, JsonValue b) {
        Long aValue = a.get("episode_number").asLong();
        long bValue = 0;
        long aVal = aValue != null ? aValue : 0;
        Long bLong = b.get("episode_number").asLong();
        if (bLong != null) {
            bValue = bLong;
        }
        return ComparisonsKt.compareValues(aVal, bValue);
    }
}
