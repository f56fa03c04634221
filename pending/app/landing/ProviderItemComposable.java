/*
 * Repeats a SourceSheets.BannerCard call with eight captured values: banner info, size, a float,
 * colors, modifier, enabled flag, change flags and default mask. Each invocation with a Composer
 * makes the same call again.
 */
package app.landing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProviderItemComposable implements Function2 {
    public final BannerInfo info;
    public final BannerSize size;
    public final float dp;
    public final ThemeColors colors;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changed;
    /**
     * Passed untouched as BannerCard's last argument, unlike changed, which is altered before use.
     */
    public final int defaults;

    public ProviderItemComposable(BannerInfo info, BannerSize size, float dp, ThemeColors colors, Modifier modifier, boolean enabled, int changed, int defaults) {
        this.info = info;
        this.size = size;
        this.dp = dp;
        this.colors = colors;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        Composer impl = (Composer) composer;
        ((Integer) changedArg).intValue();
        // Captured flags of 2 reach updateChangedFlags as 3, because the lowest bit is always set.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SourceSheets.BannerCard(this.info, this.size, this.dp, this.colors, this.modifier, this.enabled, impl, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
