package app.ui.compose;

import java.util.Comparator;

import catalog.CatalogEpisode;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders episodes by ascending episode number; Kotlin's compareValues puts null numbers first.
 */
public final class ValueComparator2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((CatalogEpisode) obj).getCatalogEpisodeNumber(), ((CatalogEpisode) obj2).getCatalogEpisodeNumber());
    }
}
