/*
 * Handles progress reports while sources are checked. It keeps the report with the most checked
 * items in a shared AtomicReference, then passes the incoming report to the UI thread through an
 * EditStateUpdater.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvEditActivity;

import app.data.store.CheckProgress;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateLatestProgramHandler implements Function1 {
    public final IptvEditActivity activity;
    public final AtomicReference latestProgress;

    public UpdateLatestProgramHandler(AtomicReference atomicReference, IptvEditActivity iptvEditActivity) {
        this.latestProgress = atomicReference;
        this.activity = iptvEditActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CheckProgress checkProgress = (CheckProgress) obj;
        // updateAndGet reapplies the operator if another thread changes the value first. A stored
        // checked of 40 survives an incoming 35, while an incoming 40 replaces it, because ties go
        // to the new report.
        this.latestProgress.updateAndGet(new NewerProgramOperator(checkProgress));
        IptvEditActivity iptvEditActivity = this.activity;
        // The UI update gets the incoming report even when it did not replace the stored one.
        iptvEditActivity.runOnUiThread(new EditStateUpdater(iptvEditActivity, checkProgress));
        return Unit.INSTANCE;
    }
}
