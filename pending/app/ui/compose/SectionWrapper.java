/*
 * Restart body for DraftComposer.TitleField. When invoked with a Composer, it calls TitleField
 * again with the captured appearance state, colors and selection callback, then returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.model.AppearanceState;
import app.home2.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionWrapper implements Function2 {

    public final AppearanceState state;
    public final AppColors theme;
    public final Function1 onSelect;

    public SectionWrapper(AppearanceState appearanceState, AppColors appColors, Function1 onSelect, int flags) {
        this.state = appearanceState;
        this.theme = appColors;
        this.onSelect = onSelect;
    }

    /**
     * The first argument must be a Composer and the second an Integer, or the casts throw.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The flags passed on come from updateChangedFlags(1), not from the changed argument.
        DraftComposer.TitleField(this.state, this.theme, this.onSelect, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
