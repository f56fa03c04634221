/*
 * Stores the arguments of a StyledComponents.LabelChip call and replays them into the Composer
 * passed to invoke. The arguments are text, a colour scheme, a Dp padding, a visibility switch and
 * a weight.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextBlockContent implements Function2 {
    public final float weight;
    public final int flags;
    public final int extraFlags;
    public final ColorScheme state;
    public final String text;
    public final boolean visible;
    public final Dp padding;

    public TextBlockContent(String text, ColorScheme colorScheme, Dp padding, boolean visible, float weight, int flags, int extraFlags) {
        this.text = text;
        this.state = colorScheme;
        this.padding = padding;
        this.visible = visible;
        this.weight = weight;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        // Sets the low bit on the stored flags before updateChangedFlags, so flags 2 become 3.
        // extraFlags is handed over unchanged after the Composer and the changed flags, matching
        // LabelChip's parameter order.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ColorScheme colorScheme = this.state;
        float weight = this.weight;
        int extraFlags = this.extraFlags;
        StyledComponents.LabelChip(this.text, colorScheme, this.padding, this.visible, weight, composerImpl, $changed, extraFlags);
        return Unit.INSTANCE;
    }
}
