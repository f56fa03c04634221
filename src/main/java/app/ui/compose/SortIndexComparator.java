/*
 * Orders ScrapedEpisodeEntity objects by ascending episode number using
 * ComparisonsKt.compareValues. That call places a null episode number before any non-null one and
 * treats two nulls as equal.
 */
package app.ui.compose;

import java.util.Comparator;

import app.model.ScrapedEpisodeEntity;
import kotlin.comparisons.ComparisonsKt;

public final class SortIndexComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        ScrapedEpisodeEntity scrapedEpisodeEntity = (ScrapedEpisodeEntity) first;
        ScrapedEpisodeEntity scrapedEpisodeEntity2 = (ScrapedEpisodeEntity) second;
        return ComparisonsKt.compareValues(scrapedEpisodeEntity.getEpisodeNumber(), scrapedEpisodeEntity2.getEpisodeNumber());
    }
}
