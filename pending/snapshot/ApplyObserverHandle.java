/*
 * Holds one observer function; dispose replaces SnapshotKt's shared applyObservers list with what
 * CollectionsKt.r returns for that list and the observer.
 */
package snapshot;

import androidx.compose.runtime.snapshots.SnapshotKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class ApplyObserverHandle {
    public final Function2 observer;

    public ApplyObserverHandle(Function2 observer) {
        this.observer = observer;
    }

    public final void dispose() {
        Function2 observer = this.observer;
        // The read and the reassignment happen under the snapshot lock, so no other holder of that
        // lock can change the list between them.
        synchronized (SnapshotKt.getLock()) {
            SnapshotKt.applyObservers = CollectionsKt.r(SnapshotKt.applyObservers, observer);
            Unit unit = Unit.INSTANCE;
        }
    }
}
