/*
 * Stores the arguments of a StyledComponents.TintedIcon call and replays them into the Composer
 * given to invoke. The arguments are a float height, an int width, a packed colour and a modifier.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizedBoxContent implements Function2 {
    public final float height;
    public final long color;
    public final Modifier modifier;
    public final int width;
    public final int flags;
    public final int extraFlags;

    public SizedBoxContent(float height, int width, int flags, int extraFlags, long color, Modifier modifier) {
        this.width = width;
        this.height = height;
        this.color = color;
        this.modifier = modifier;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        // The low bit is set on the stored flags before updateChangedFlags, so flags 4 become 5.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Modifier modifier = this.modifier;
        int extraFlags = this.extraFlags;
        int width = this.width;
        // TintedIcon takes the flags before the colour and the Composer ahead of the modifier, an
        // order that differs from this constructor's. Keep the two in step when either signature
        // changes.
        StyledComponents.TintedIcon(this.height, width, $changed, extraFlags, this.color, composerImpl, modifier);
        return Unit.INSTANCE;
    }
}
