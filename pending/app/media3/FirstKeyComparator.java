/*
 * Orders PlaybackRecord values by the key that MediaVideoListViewModel.releaseSortKey computes for
 * each through the sorter, and compareValues places a null key before any non-null one.
 */
package app.media3;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.media.PlaybackRecord;

public final class FirstKeyComparator implements Comparator {
    public final MediaVideoListViewModel sorter;

    public FirstKeyComparator(MediaVideoListViewModel sorter) {
        this.sorter = sorter;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(MediaVideoListViewModel.releaseSortKey(this.sorter, (PlaybackRecord) first), MediaVideoListViewModel.releaseSortKey(this.sorter, (PlaybackRecord) second));
    }
}
