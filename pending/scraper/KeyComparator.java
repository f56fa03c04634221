/*
 * Orders ErrorState2 objects ascending by key() through compareValues, which puts null keys before
 * non-null ones.
 */
package scraper;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class KeyComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(((ErrorState2) o1).key(), ((ErrorState2) o2).key());
    }

}
