/*
 * Repeats a SourceSheets.SheetRow call for one captured SourceLandingRow, with its float value and
 * colors, each time it is invoked with a Composer.
 */
package app.landing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProviderStatusComposable implements Function2 {
    public final SourceLandingRow row;
    public final float dp;
    public final ThemeColors colors;
    public final int changed;

    public ProviderStatusComposable(SourceLandingRow row, float dp, ThemeColors colors, int changed) {
        this.row = row;
        this.dp = dp;
        this.colors = colors;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        Composer impl = (Composer) composer;
        ((Integer) changedArg).intValue();
        // ORing in 1 keeps the other captured bits and sets the lowest, so 6 becomes 7 before
        // updateChangedFlags sees it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SourceSheets.SheetRow(this.row, this.dp, this.colors, impl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
