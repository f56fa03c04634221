package app.ui.compose;

import java.util.Comparator;

import app.model.ScrapedEpisodeEntity;

import kotlin.comparisons.ComparisonsKt;

public final class ValueComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // compareValues ranks null below any value, so an episode without a number sorts first.
        return ComparisonsKt.compareValues(((ScrapedEpisodeEntity) obj).getEpisodeNumber(), ((ScrapedEpisodeEntity) obj2).getEpisodeNumber());
    }
}
