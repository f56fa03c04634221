/*
 * Stores the SpacingBox arguments together with the caller's changed flags. Each invoke derives
 * fresh flags from the stored ones and calls SpacingBox with the composer it receives, so repeated
 * restarts always pass the same values.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls SpacingBox again with the captured spacing, colors and enabled state.
 */
public final class ComposeLambdaSpacing implements Function2 {
    public final float horizontal;
    public final float vertical;
    public final long startColor;
    public final long endColor;
    public final boolean enabled;
    /**
     * These are the changed bits given at creation. invoke ORs in 1, so a stored 6 becomes 7
     * before updateChangedFlags sees it.
     */
    public final int flags;

    public ComposeLambdaSpacing(float horizontal, float vertical, long startColor, long endColor, boolean enabled, int flags) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.startColor = startColor;
        this.endColor = endColor;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The captured flags get the force bit before updateChangedFlags adjusts them.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        long endColor = this.endColor;
        boolean enabled = this.enabled;
        // A composer that is not a Composer throws ClassCastException at this cast.
        ComposableHelper.SpacingBox(this.horizontal, this.vertical, this.startColor, endColor, enabled, (Composer) composer, $changed);
        return Unit.INSTANCE;
    }
}
