/*
 * Wraps a SnapshotStateObserver as a one-argument function that returns SnapshotStateObserver.c's
 * result for the observer and the argument, unchanged.
 */
package snapshot;

import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import kotlin.jvm.functions.Function1;

public final class SnapshotObserverMapper implements Function1 {
    public final SnapshotStateObserver observer;

    public SnapshotObserverMapper(SnapshotStateObserver observer) {
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object o) {
        return SnapshotStateObserver.c(observer, o);
    }
}
