/*
 * Keeps a layout, theme, two booleans, a click callback and the home callbacks, and on each invoke
 * hands them, with the given composer, to ComposeUiUtils.PanoramaContent in the order they were
 * received.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposes ComposeUiUtils.PanoramaContent with the captured arguments. */
public final class PanoramaLayoutUpdater implements Function2 {
    public final PanoramaLayout layout;

    public final AppColors theme;

    /**
     * enabled and expanded are both booleans, so swapping them in the constructor or in the call
     * would still compile; keep their order matching PanoramaContent's parameters.
     */
    public final boolean enabled;

    public final Function0 onClick;

    public final boolean expanded;

    public final HomeCallbacks callbacks;

    public PanoramaLayoutUpdater(PanoramaLayout layout, AppColors theme, boolean enabled, Function0 onClick, boolean expanded, HomeCallbacks callbacks, int i) {
        this.layout = layout;
        this.theme = theme;
        this.enabled = enabled;
        this.onClick = onClick;
        this.expanded = expanded;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer) composer;
        ((Number)changed).intValue();
        // No flags are captured, so updateChangedFlags is given the constant 1 on every call.
        int a1 = RecomposeScopeImplKt.updateChangedFlags(1);
        ComposeUiUtils.PanoramaContent(this.layout, this.theme, this.enabled, this.onClick, this.expanded, this.callbacks, a, a1);
        return Unit.INSTANCE;
    }
}
