/*
 * A restart lambda that redraws DraftComposer.SectionHeader with the captured title, colors and
 * modifier. It forwards the stored changed mask with bit 0 set, run through updateChangedFlags,
 * and passes the stored default mask unchanged. The changed value handed to invoke is unboxed and
 * then ignored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class TitleLambda implements Function2 {
    public final int $$changed1;
    public final int $$default;
    public final AppColors colors;
    public final Modifier modifier;
    public final String title;

    public TitleLambda(String title, AppColors appColors, Modifier modifier, int changed, int defaults) {
        this.title = title;
        this.colors = appColors;
        this.modifier = modifier;
        this.$$changed1 = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        DraftComposer.SectionHeader(this.title, this.colors, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed1 | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
