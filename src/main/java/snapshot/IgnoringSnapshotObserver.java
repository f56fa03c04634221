/*
 * Callback that accepts a SnapshotIdSet, ignores it and returns Unit.
 */
package snapshot;

import androidx.compose.runtime.snapshots.SnapshotIdSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoringSnapshotObserver implements Function1 {
    @Override
    public final Object invoke(Object o) {
        // A null argument passes, but a non-SnapshotIdSet argument throws ClassCastException.
        SnapshotIdSet set = (SnapshotIdSet) o;
        return Unit.INSTANCE;
    }
}
