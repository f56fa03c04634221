/*
 * Stores the arguments of QualityMenuState.renderFloatValue and repeats that call with the
 * composer given to invoke. Those arguments are a label, an AppearanceState, a float, the content
 * holder, a modifier and an enabled flag. Both the change flags and the trailing int are captured,
 * so the replay matches the original call.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;
import app.data.model.AppearanceState;

public final class FloatValueRenderer implements Function2 {
    public final String label;
    public final AppearanceState appearance;
    public final float value;
    public final ComposeContentHolder contentHolder;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changed;
    /**
     * Passed through unchanged as the last argument of renderFloatValue, after the flags.
     */
    public final int defaults;

    public FloatValueRenderer(String str, AppearanceState appearanceState, float f, ComposeContentHolder composeContentHolder, Modifier modifier, boolean z, int i, int i2) {
        this.label = str;
        this.appearance = appearanceState;
        this.value = f;
        this.contentHolder = composeContentHolder;
        this.modifier = modifier;
        this.enabled = z;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the change flags get the lowest bit set and go through updateChangedFlags. defaults
        // is forwarded exactly as stored.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        QualityMenuState.renderFloatValue(label, appearance, value, contentHolder, modifier, enabled, composerImpl, updatedChanged, defaults);
        return Unit.INSTANCE;
    }
}
