/*
 * Orders media items by getVoteAverage() ascending through Kotlin's compareValues, which puts a null
 * rating before any rated item and treats two nulls as equal.
 */
package app.continuewatching;

import java.util.Comparator;

import app.data.model.MediaItem;

import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        Double rating = ((MediaItem) t).getVoteAverage();
        Double rating2 = ((MediaItem) t2).getVoteAverage();
        return ComparisonsKt.compareValues(rating, rating2);
    }
}
