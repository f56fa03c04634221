/*
 * Captures a float size. When invoked with a Composer, it renders
 * ServerLogoHelper.PlaceholderImage at that size.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacerContent implements Function2 {
    public final float size;

    public SpacerContent(float size, int changed) {
        this.size = size;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // Only the size is forwarded from this object; the flags are a fixed updateChangedFlags
        // value.
        ServerLogoHelper.PlaceholderImage(this.size, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
