/*
 * Adapts AppearanceControls.sliderRow to a Function2 so Compose can call it again later. It stores
 * the label text, appearance state, float, color scheme, Modifier, enabled flag and two int flag
 * values. On each call it passes them all back along with the Composer taken from the first
 * argument.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.data.model.AppearanceState;
import app.panorama.ColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSliderLambda implements Function2 {
    public final int changedFlags;
    public final boolean enabled;
    public final int flags;
    public final ColorScheme modifier;
    public final AppearanceState scope;
    public final Modifier state;
    public final String text;
    public final float weight;

    /**
     * Field names do not follow the argument types: the ColorScheme goes into modifier and the
     * Modifier goes into state. Both are passed on in constructor order, so sliderRow still gets
     * them in the right positions.
     */
    public ComposableSliderLambda(String str, AppearanceState appearanceState, float f, ColorScheme colorScheme, Modifier modifier, boolean z, int i, int i2) {
        this.text = str;
        this.scope = appearanceState;
        this.weight = f;
        this.modifier = colorScheme;
        this.state = modifier;
        this.enabled = z;
        this.flags = i;
        this.changedFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // Only the first int is adjusted, with its lowest bit set before updateChangedFlags; for
        // example, 4 becomes 5. The second int, changedFlags, reaches sliderRow unchanged as its
        // last argument.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        AppearanceControls.sliderRow(this.text, this.scope, this.weight, this.modifier, this.state, this.enabled, composerImpl, updatedFlags, this.changedFlags);
        return Unit.INSTANCE;
    }
}
