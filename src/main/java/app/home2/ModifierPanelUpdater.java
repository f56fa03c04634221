/*
 * Works as a redraw callback: invoke takes the composer, ignores the changed value, and calls
 * AnimatedBanner with the four stored values and a fixed flags value.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes ComposeUiUtils.AnimatedBanner with the captured toast, theme, modifier and click
 * callback.
 */
public final class ModifierPanelUpdater implements Function2 {
    public final PanoramaToast toast;

    public final AppColors theme;

    public final Modifier modifier;

    public final Function0 onClick;

    public ModifierPanelUpdater(PanoramaToast toast, AppColors theme, Modifier modifier, Function0 onClick, int i) {
        this.toast = toast;
        this.theme = theme;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer) composer;
        ((Number)changed).intValue();
        // Unlike the updaters that set the low bit on captured flags, this one always passes the
        // fixed 3073 to updateChangedFlags, so the flags never depend on how the object was built.
        int a1 = RecomposeScopeImplKt.updateChangedFlags(3073);
        ComposeUiUtils.AnimatedBanner(this.toast, this.theme, this.modifier, this.onClick, a, a1);
        return Unit.INSTANCE;
    }
}
