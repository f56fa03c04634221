package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for paddedContent with alpha, changed mask, default mask and modifier.
 */
public final class PaddedContent implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Modifier $modifier;
    public final float $alpha;

    /**
     * Constructor order is alpha, changed, default, modifier. The call below matches it, except
     * the composer goes before modifier.
     */
    public PaddedContent(float $alpha, int $changed, int $default, Modifier $modifier) {
        this.$modifier = $modifier;
        this.$alpha = $alpha;
        this.$$changed = $changed;
        this.$$default = $default;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();

        // Forces bit 0 of the captured changed mask; the default mask is passed as is.
        MediaCardsKt.renderDivider(this.$modifier, this.$alpha, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
