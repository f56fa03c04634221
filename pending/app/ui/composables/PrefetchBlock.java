/*
 * Re-renders CommonComposables.ClosableContent with the captured holder and close callback each
 * time Compose calls it with a composer, so a restarted scope draws the same closable content
 * again.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.feed.ComposeContentHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PrefetchBlock implements Function2 {
    public final ComposeContentHolder state;
    public final Function0 onClose;
    public final int changedFlags;

    public PrefetchBlock(ComposeContentHolder state, Function0 onClose, int changedFlags) {
        this.state = state;
        this.onClose = onClose;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer impl = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is set on the captured flags before updateChangedFlags converts them; for example,
        // captured flags 4 become 5 before the conversion.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        CommonComposables.ClosableContent(state, onClose, impl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
