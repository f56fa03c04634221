/*
 * Keeps only the colors needed to rerun LibraryComposablesKt.SectionDivider; invoke calls it on
 * the given Composer with a mask built from the constant 1, reading nothing from the passed int
 * beyond its cast.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class SingleRecompose implements Function2 {
    public final AppColors colors;

    public SingleRecompose(AppColors appColors, int i) {
        this.colors = appColors;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        LibraryComposablesKt.SectionDivider(this.colors, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
