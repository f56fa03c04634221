/*
 * Repeats SourceSheetsKt.BannerButton each time it is invoked with a Composer, using a captured
 * title, scale, colors, click callback and modifier. The button can therefore be built again from
 * exactly the same values.
 */
package app.landing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProviderTitleComposable implements Function2 {
    public final String title;
    public final float scale;
    public final ThemeColors colors;
    /**
     * This class never calls the callback itself; it only hands it to BannerButton.
     */
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;

    public ProviderTitleComposable(String title, float scale, ThemeColors colors, Function0 onClick, Modifier modifier, int changed) {
        this.title = title;
        this.scale = scale;
        this.colors = colors;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        Composer impl = (Composer) composer;
        ((Integer) changedArg).intValue();
        // The lowest bit of the captured flags is forced on, so 10 is passed as 11 and 11 stays
        // 11.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SourceSheetsKt.BannerButton(this.title, this.scale, this.colors, this.onClick, this.modifier, impl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
