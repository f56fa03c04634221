/*
 * Holds the arguments of a PanoramaComposables.drawRefreshIcon call (click callback, enabled
 * switch and duration) and replays them into the Composer given on each invoke.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FlagBoxInvoker implements Function2 {
    public final int flags;
    public final boolean enabled;
    public final long duration;
    public final Function0 onClick;

    public FlagBoxInvoker(Function0 onClick, boolean enabled, long duration, int flags) {
        this.onClick = onClick;
        this.enabled = enabled;
        this.duration = duration;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        // The stored flags get their low bit set before updateChangedFlags, so flags 6 become 7.
        // That low bit is what the composable bodies here pass as shouldExecute's second argument.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        PanoramaComposables.drawRefreshIcon(this.onClick, this.enabled, this.duration, composerImpl, $changed);
        return Unit.INSTANCE;
    }
}
