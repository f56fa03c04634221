/*
 * Orders PlaybackRecord values by the key MediaVideoListViewModel.sortDateKey computes for each
 * through the sorter, and compareValues places a null key first and otherwise uses the keys'
 * natural order.
 */
package app.media3;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.media.PlaybackRecord;

public final class SecondKeyComparator implements Comparator {
    public final MediaVideoListViewModel sorter;

    public SecondKeyComparator(MediaVideoListViewModel sorter) {
        this.sorter = sorter;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(MediaVideoListViewModel.sortDateKey(this.sorter, (PlaybackRecord) first), MediaVideoListViewModel.sortDateKey(this.sorter, (PlaybackRecord) second));
    }
}
