/*
 * Restarts ListHeader with the captured layout mode and click callback when Compose recomposes
 * that scope, ignoring the changed argument it is given.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HeaderUpdateScope implements Function2 {
    public final EpisodeListMode layout;
    public final Function0 onClick;

    public HeaderUpdateScope(EpisodeListMode layout, Function0 onClick, int changed) {
        this.layout = layout;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the value 1 goes into updateChangedFlags, so every parameter slot starts at zero
        // and only the low bit is set.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ItemComposables.ListHeader(this.layout, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
