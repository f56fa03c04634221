/*
 * Stores an icon id, label, colors, selected flag and action to call
 * LibraryComposablesKt.ListItemRow again on the Composer that invoke receives.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class ChoiceRecompose implements Function2 {
    public final int icon;
    public final String label;
    public final AppColors colors;
    public final boolean selected;
    public final Function0 action;

    public ChoiceRecompose(int icon, String label, AppColors appColors, boolean selected, Function0 action, int i2) {
        this.icon = icon;
        this.label = label;
        this.colors = appColors;
        this.selected = selected;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        // Unlike most wrappers here, the mask given to updateChangedFlags is the fixed constant
        // 3073 rather than 1; the int passed to invoke is only cast, so caller bits never reach
        // ListItemRow.
        LibraryComposablesKt.ListItemRow(this.icon, this.label, this.colors, this.selected, this.action, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(3073));
        return Unit.INSTANCE;
    }
}
