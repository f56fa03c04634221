/*
 * Comparator that orders CatalogEpisode values by episode number through compareValues, which puts
 * null numbers before non-null ones. Other types throw ClassCastException.
 */
package app.ui.compose;

import java.util.Comparator;

import catalog.CatalogEpisode;

import kotlin.comparisons.ComparisonsKt;

public final class ValueComparator2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((CatalogEpisode) first).getCatalogEpisodeNumber(), ((CatalogEpisode) second).getCatalogEpisodeNumber());
    }
}
