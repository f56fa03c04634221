package app.feed;

import java.util.Comparator;

import app.media.model.ShapeDetails;

import kotlin.comparisons.ComparisonsKt;

/** Orders items by their progress value. */
public final class SortKeyComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        // compareValues puts null progress before any non-null value, and two nulls compare equal.
        return ComparisonsKt.compareValues(
            ((ShapeDetails) obj).getProgress(), ((ShapeDetails) obj2).getProgress());
    }
}
