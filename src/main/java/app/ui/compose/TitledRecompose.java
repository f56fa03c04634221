/*
 * Keeps a title string and colors to rerun LibraryComposablesKt.SectionHeader; invoke passes both
 * with the Composer it receives and a mask built from 1, and the incoming int is only cast to
 * Integer.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class TitledRecompose implements Function2 {
    public final String title;
    public final AppColors colors;

    public TitledRecompose(String title, AppColors appColors, int i) {
        this.title = title;
        this.colors = appColors;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        LibraryComposablesKt.SectionHeader(this.title, this.colors, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
