/*
 * Merges each incoming PhaseInfo into a shared AtomicReference that keeps the higher version, then
 * posts a TagFilter for the incoming value to the edit activity's UI thread.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvEditActivity;

import java.util.concurrent.atomic.AtomicReference;

import app.data.PhaseInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateAndNotifyAction implements Function1 {
    public final AtomicReference update;
    public final IptvEditActivity activity;

    public UpdateAndNotifyAction(AtomicReference atomicReference, IptvEditActivity iptvEditActivity) {
        this.update = atomicReference;
        this.activity = iptvEditActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        PhaseInfo phaseInfo = (PhaseInfo) obj;
        NewerSnapshotOperator newerSnapshotOperator = new NewerSnapshotOperator(phaseInfo);
        // updateAndGet may rerun the operator until its swap succeeds; the incoming value replaces
        // null and wins ties, so stored 7 and incoming 5 keeps 7.
        this.update.updateAndGet(newerSnapshotOperator);
        IptvEditActivity iptvEditActivity = this.activity;
        // The UI step gets the incoming value even when the reference kept an older-numbered one.
        iptvEditActivity.runOnUiThread(new TagFilter(iptvEditActivity, phaseInfo));
        return Unit.INSTANCE;
    }
}
