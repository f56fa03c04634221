/*
 * Orders ScrapedEpisodeEntity values by ascending episode number. compareValues places a null
 * number before any non-null one.
 */
package app.ui.compose;

import java.util.Comparator;

import app.model.ScrapedEpisodeEntity;

import kotlin.comparisons.ComparisonsKt;

public final class ValueComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ScrapedEpisodeEntity) first).getEpisodeNumber(), ((ScrapedEpisodeEntity) second).getEpisodeNumber());
    }
}
