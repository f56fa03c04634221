/*
 * Orders JSON values by season_number ascending; a number whose asLong is null counts as 0, so
 * such entries sort before season 1.
 */
package app.media2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SeasonNumberComparator implements Comparator<JsonValue> {
    @Override
    public int compare(JsonValue a, JsonValue b) {
        Long aValue = a.get("season_number").asLong();
        long bValue = 0;
        long aVal = aValue != null ? aValue : 0;
        Long bLong = b.get("season_number").asLong();
        if (bLong != null) {
            bValue = bLong;
        }
        return ComparisonsKt.compareValues(aVal, bValue);
    }
}
