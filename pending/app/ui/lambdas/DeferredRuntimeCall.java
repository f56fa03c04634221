package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import kotlin.jvm.functions.Function0;

/**
 * Deferred runtime call. With kind 0, target must be a Composer. With any other kind it must
 * be a SnapshotStateObserver, or the cast throws ClassCastException.
 */
public final class DeferredRuntimeCall implements Function0 {
    public final int kind;

    public final Object target;

    public DeferredRuntimeCall(int which, Object target) {
        this.kind = which;
        this.target = target;
    }

    @Override
    public final Object invoke () {
        // kind selects which runtime callback the target receives
        switch (this.kind) {
            case 0: {
                return Composer.b((Composer)this.target);
            }
            default: {
                return SnapshotStateObserver.b((SnapshotStateObserver)this.target);
            }
        }
    }
}
