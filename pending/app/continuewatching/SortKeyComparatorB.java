/*
 * Orders media items by the Integer year key the sorter's parseYearKey gives each one, ascending
 * and numeric, with null keys first: null, 1999 and 2005 stay in that order. The key is recomputed
 * for both sides on every comparison.
 */
package app.continuewatching;

import java.util.Comparator;

import app.data.model.MediaItem;

import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparatorB implements Comparator {
    public final MediaVideoListViewModel sorter;

    public SortKeyComparatorB(MediaVideoListViewModel sorter) {
        this.sorter = sorter;
    }

    @Override
    public final int compare(Object t, Object t2) {
        MediaVideoListViewModel owner = sorter;
        Integer num = MediaVideoListViewModel.parseYearKey(owner, (MediaItem) t);
        Integer num2 = MediaVideoListViewModel.parseYearKey(owner, (MediaItem) t2);
        return ComparisonsKt.compareValues(num, num2);
    }
}
