/*
 * Adapts a SnapshotStateObserver to a two-argument callback that takes a changed set and a
 * snapshot. It returns whatever SnapshotStateObserver.a gives for the observer and that set.
 */
package snapshot;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class SnapshotObserverFunction implements Function2 {
    public final SnapshotStateObserver observer;

    public SnapshotObserverFunction(SnapshotStateObserver observer) {
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Set set = (Set) obj;
        // The snapshot is cast but not forwarded; only the set reaches the observer.
        Snapshot snapshot = (Snapshot) obj2;
        return SnapshotStateObserver.a(observer, set);
    }
}
