/*
 * Restart lambda that redraws LayoutConstants.serverCard for one MediaServerCardState, using the
 * captured color scheme and modifier.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.panorama.ColorScheme;

public final class SectionComposable implements Function2 {
    public final Modifier modifier;
    public final ColorScheme item;
    public final MediaServerCardState section;

    /**
     * The int argument is discarded; the flags passed on are always the constant 385 run through
     * updateChangedFlags, whatever the caller supplied.
     */
    public SectionComposable(MediaServerCardState mediaServerCardState, ColorScheme colorScheme, Modifier modifier, int i) {
        this.section = mediaServerCardState;
        this.item = colorScheme;
        this.modifier = modifier;
    }

@Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        LayoutConstants.serverCard(this.section, this.item, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(385));
        return Unit.INSTANCE;
    }
}
