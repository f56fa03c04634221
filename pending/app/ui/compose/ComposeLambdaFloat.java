/*
 * Captures the arguments of a ColorBadge call so that invoke can repeat it with the composer the
 * caller passes in.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaFloat implements Function2 {
    public final float size;
    public final boolean enabled;
    public final long color;
    public final Modifier modifier;
    public final int flags;
    public final int extraFlags;

    public ComposeLambdaFloat(float size, boolean enabled, long color, Modifier modifier, int flags, int extraFlags) {
        this.size = size;
        this.enabled = enabled;
        this.color = color;
        this.modifier = modifier;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The stored flags feed $changed, with the low bit set by the OR. For example, flags of 4
        // become 5 before updateChangedFlags. A null or non-Integer second argument makes the cast
        // throw.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Modifier modifier = this.modifier;
        // extraFlags is passed as the final argument without the OR.
        int extraFlags = this.extraFlags;
        ComposableHelper.ColorBadge(this.size, this.enabled, this.color, modifier, (Composer) composer, $changed, extraFlags);
        return Unit.INSTANCE;
    }
}
