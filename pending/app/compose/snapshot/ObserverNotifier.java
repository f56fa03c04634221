/*
 * Adapts a snapshot state observer to a two-argument callback by handing the first argument, cast
 * to a Set, and the stored observer to a static helper.
 */
package app.compose.snapshot;

import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class ObserverNotifier implements Function2 {
    public final SnapshotStateObserver observer;

    public ObserverNotifier(SnapshotStateObserver snapshotStateObserver) {
        this.observer = snapshotStateObserver;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is never read, and a first argument that is not a Set throws
        // ClassCastException.
        return SnapshotStateObserver.a(this.observer, (Set) obj);
    }
}
