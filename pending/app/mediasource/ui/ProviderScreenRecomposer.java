/*
 * Re-runs ServerComposables.StatusBadge for one captured MediaServerCardState. The flags given at
 * construction are reused for every call.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProviderScreenRecomposer implements Function2 {

    public final MediaServerCardState host;
    public final int flags;

    public ProviderScreenRecomposer(MediaServerCardState host, int flags) {
        this.host = host;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The stored flags are kept and only bit 1 is added, so flags of 6 become 7 before
        // updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ServerComposables.StatusBadge(this.host, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
