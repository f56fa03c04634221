/*
 * Restart body for DraftComposer.AttachmentTypeSelector. When invoked with a Composer, it calls
 * the selector again with the captured badge variant, colors and selection callback, then returns
 * Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.model.BadgeVariant;
import app.home2.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DelegatingComposable implements Function2 {

    public final BadgeVariant state;
    public final AppColors theme;
    public final Function1 onSelect;

    public DelegatingComposable(BadgeVariant badgeVariant, AppColors appColors, Function1 onSelect, int flags) {
        this.state = badgeVariant;
        this.theme = appColors;
        this.onSelect = onSelect;
    }

    /**
     * Both arguments arrive as Object. The first must be a Composer and the second an Integer, or
     * the casts throw.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The flags handed on are the result of updateChangedFlags applied to 1, not anything
        // derived from the changed argument.
        DraftComposer.AttachmentTypeSelector(this.state, this.theme, this.onSelect, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
