/*
 * Comparator that orders media items by the date sort key the view model computes for each item.
 * It uses compareValues, which ranks a null key before any non-null key.
 */
package app.mediaserver.ui;

import java.util.Comparator;

import app.data.model.MediaItem;

import kotlin.comparisons.ComparisonsKt;

public final class SectionOrderComparator implements Comparator {

    public final MediaVideoListViewModel sorter;

    public SectionOrderComparator(MediaVideoListViewModel sorter) {
        this.sorter = sorter;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        MediaVideoListViewModel sorter = this.sorter;
        // Both arguments are cast to MediaItem, so any other element type throws
        // ClassCastException.
        return ComparisonsKt.compareValues(MediaVideoListViewModel.toDateSortKey(sorter, (MediaItem) obj), MediaVideoListViewModel.toDateSortKey(sorter, (MediaItem) obj2));
    }
}
