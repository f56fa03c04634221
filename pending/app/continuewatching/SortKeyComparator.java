/*
 * Orders media items by the string date key the sorter's parseDateKey gives each one. Keys are
 * compared as strings in ascending order, with a null key sorting first. The key is recomputed for
 * both sides on every comparison.
 */
package app.continuewatching;

import java.util.Comparator;

import app.data.model.MediaItem;

import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator implements Comparator {
    public final MediaVideoListViewModel sorter;

    public SortKeyComparator(MediaVideoListViewModel sorter) {
        this.sorter = sorter;
    }

    @Override
    public final int compare(Object t, Object t2) {
        MediaVideoListViewModel owner = sorter;
        String dateStr = MediaVideoListViewModel.parseDateKey(owner, (MediaItem) t);
        String str2 = MediaVideoListViewModel.parseDateKey(owner, (MediaItem) t2);

        return ComparisonsKt.compareValues(dateStr, str2);
    }
}
