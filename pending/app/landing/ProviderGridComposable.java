/*
 * Repeats a SourceSheets.SheetSectionList call each time it is invoked with a Composer, using the
 * captured item list, float value, colors and modifier.
 */
package app.landing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProviderGridComposable implements Function2 {
    public final List items;
    public final float dp;
    public final ThemeColors colors;
    public final Modifier modifier;
    public final int changed;

    public ProviderGridComposable(List items, float dp, ThemeColors colors, Modifier modifier, int changed) {
        this.items = items;
        this.dp = dp;
        this.colors = colors;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        Composer impl = (Composer) composer;
        ((Integer) changedArg).intValue();
        // The captured flags have their lowest bit forced on before they pass through
        // updateChangedFlags; for example 0 becomes 1 and 8 becomes 9.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SourceSheets.SheetSectionList(this.items, this.dp, this.colors, this.modifier, impl, changedFlags);
        return Unit.INSTANCE;
    }
}
