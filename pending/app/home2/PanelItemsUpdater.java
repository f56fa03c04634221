/*
 * Captures the index, ranked work, alpha, enabled flag, theme and click callback for one MediaCard
 * and calls MediaCard again with them on each invoke, passing the supplied composer.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PanelItemsUpdater implements Function2 {
    public final int index;

    public final HomePanoramaRankedWork spec;

    public final float alpha;

    public final boolean enabled;

    public final AppColors theme;

    public final Function0 onClick;

    public final int flags;

    public PanelItemsUpdater(int index, HomePanoramaRankedWork spec, float elevation, boolean enabled,
                             AppColors theme, Function0 onClick, int flags) {
        this.index = index;
        this.spec = spec;
        // The constructor's elevation parameter is stored as alpha, and that value is what
        // MediaCard receives as its third argument.
        this.alpha = elevation;
        this.enabled = enabled;
        this.theme = theme;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer) composer;
        ((Number)changed).intValue();
        // The low bit is set on the captured flags before updateChangedFlags; the changed argument
        // is read only to unbox it.
        int a1 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        LibraryComponents.MediaCard(this.index, this.spec, this.alpha, this.enabled, this.theme, this.onClick, a, a1);
        return Unit.INSTANCE;
    }
}
