/*
 * Keeps an icon id, a label, a value string and colors to rerun LibraryComposablesKt.InfoRow;
 * invoke supplies them in that order with the Composer it gets and a mask built from 1.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class LabeledRecompose implements Function2 {
    public final int icon;
    public final String label;
    public final String value;
    public final AppColors colors;

    public LabeledRecompose(int icon, String label, String value, AppColors appColors, int i2) {
        this.icon = icon;
        this.label = label;
        this.value = value;
        this.colors = appColors;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        // label and value are both String, so swapping them at construction still compiles but
        // passes each into the other's slot.
        LibraryComposablesKt.InfoRow(this.icon, this.label, this.value, this.colors, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
