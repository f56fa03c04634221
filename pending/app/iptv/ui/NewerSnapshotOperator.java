package app.iptv.ui;

import java.util.function.UnaryOperator;

import app.data.PhaseInfo;

public final class NewerSnapshotOperator implements UnaryOperator {
    public final PhaseInfo snapshot;

    public NewerSnapshotOperator(PhaseInfo phaseInfo) {
        this.snapshot = phaseInfo;
    }

    /**
     * Example: stored version 5 and incoming 5 gives the incoming one; incoming 4 keeps stored 5;
     * a null stored value takes the incoming one.
     */
    @Override
    public final Object apply(Object obj) {
        PhaseInfo phaseInfo = (PhaseInfo) obj;
        PhaseInfo phaseInfo2 = this.snapshot;
        // keeps the stored value only when it has a higher version than the new one
        return (phaseInfo == null || phaseInfo2.version >= phaseInfo.version) ? phaseInfo2 : phaseInfo;
    }
}
