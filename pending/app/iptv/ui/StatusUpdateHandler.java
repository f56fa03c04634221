/*
 * Receives each new GuideSnapshot and merges it into the shared reference, so the highest version
 * wins. It then schedules the UI update on the main thread.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvEditActivity;

import app.data.playlist.GuideSnapshot;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StatusUpdateHandler implements Function1 {
    public final IptvEditActivity activity;
    public final AtomicReference stateRef;

    public StatusUpdateHandler(final AtomicReference stateRef, final IptvEditActivity activity) {
        this.stateRef = stateRef;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o) {
        final GuideSnapshot guideSnapshot = (GuideSnapshot) o;
        this.stateRef.updateAndGet(new LatestSnapshotOperator(guideSnapshot));
        // The UI runnable gets the incoming snapshot, not the merged result. An older snapshot
        // that arrives late is therefore still handed to the activity.
        this.activity.runOnUiThread(new ActivityUpdateRunnable(this.activity, guideSnapshot));
        return Unit.INSTANCE;
    }
}
