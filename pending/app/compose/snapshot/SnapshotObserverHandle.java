/*
 * Holds an apply observer and, on dispose, replaces the shared snapshot apply-observer list with a
 * helper's result for that list and the observer.
 */
package app.compose.snapshot;

import androidx.compose.runtime.snapshots.SnapshotKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class SnapshotObserverHandle {
    public final Function2 observer;

    public SnapshotObserverHandle(Function2 observer) {
        this.observer = observer;
    }

    public final void dispose() {
        Function2 function2 = this.observer;
        // The snapshot lock keeps this read and write of the shared list from interleaving with
        // other code that takes the same lock.
        synchronized (SnapshotKt.getLock()) {
            SnapshotKt.applyObservers = CollectionsKt.r(SnapshotKt.applyObservers, function2);
        }
    }
}
