/*
 * Repeats a SourceSheets.BannerLogo call each time it is invoked with a Composer, using the colors
 * and modifier captured at construction.
 */
package app.landing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProviderBarComposable implements Function2 {
    public final ThemeColors colors;
    public final Modifier modifier;

    public ProviderBarComposable(ThemeColors colors, Modifier modifier, int changed) {
        this.colors = colors;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        Composer impl = (Composer) composer;
        ((Integer) changedArg).intValue();
        // The flags come from a fixed constant rather than the invocation's second argument, so
        // repeated invocations always pass identical flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        SourceSheets.BannerLogo(this.colors, this.modifier, impl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
