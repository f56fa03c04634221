/*
 * Content lambda that draws the ambient background for the stored HomeArtworkTone and color scheme
 * through PanoramaComposables.drawAmbientBackground, with a fixed changed value run through
 * updateChangedFlags.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToneContentWrapper implements Function2 {
    public final HomeArtworkTone tone;
    public final PanoramaColorScheme colors;

    public ToneContentWrapper(HomeArtworkTone tone, PanoramaColorScheme colors, int changed) {
        this.tone = tone;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        PanoramaColorScheme colors = this.colors;
        // The tone decides the background color, and the constructor's changed argument plays no
        // part.
        PanoramaComposables.drawAmbientBackground(tone, colors, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
