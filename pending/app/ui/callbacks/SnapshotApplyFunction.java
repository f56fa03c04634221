/*
 * Two-argument callback that takes a set and a Snapshot and returns the result of
 * SnapshotStateObserver.a, called with the stored observer and the set.
 */
package app.ui.callbacks;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class SnapshotApplyFunction implements Function2 {
    public final SnapshotStateObserver observer;

    public SnapshotApplyFunction(SnapshotStateObserver observer) {
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object scopes, Object snapshot) {
        // The first argument must be a Set, or this cast throws ClassCastException.
        final Set<?> affected = (Set<?>) scopes;
        final Snapshot appliedSnapshot = (Snapshot) snapshot;
        return SnapshotStateObserver.a(observer, affected);
    }
}
