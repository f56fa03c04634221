/*
 * Merge step for AtomicReference.updateAndGet that chooses between the stored snapshot and a new
 * one by their version numbers.
 */
package app.iptv.ui;

import app.data.playlist.GuideSnapshot;

import java.util.function.UnaryOperator;

public final class LatestSnapshotOperator implements UnaryOperator {
    public final GuideSnapshot snapshot;

    public LatestSnapshotOperator(final GuideSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public final Object apply(final Object o) {
        final GuideSnapshot guideSnapshot = (GuideSnapshot) o;
        final GuideSnapshot snapshot = this.snapshot;
        GuideSnapshot snapshot2;
        // Keep the stored snapshot only if it is newer than the incoming one.
        if (guideSnapshot == null || snapshot.version >= guideSnapshot.version) {
            snapshot2 = snapshot;
        }
        else {
            snapshot2 = guideSnapshot;
        }
        return snapshot2;
    }
}
