/*
 * Composable content lambda that renders ComposeDialogs.ItemActionsDialog for the stored
 * ResumeItem and color scheme, passing the five stored playback callbacks through unchanged.
 * Compose calls invoke with a Composer as the first argument. The second argument is not read. The
 * changed flags come from a fixed constant run through RecomposeScopeImplKt.updateChangedFlags, so
 * every call renders the dialog the same way.
 */
package app.panorama;

import app.home.ResumeItem;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionsContentWrapper implements Function2 {
    public final ResumeItem config;
    public final PanoramaColorScheme colors;
    public final Function0 onPlay;
    public final Function0 onPause;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final Function0 onStop;

    /**
     * The trailing changed argument is accepted but not stored. The other seven arguments are kept
     * in final fields and read again on each invoke.
     */
    public ActionsContentWrapper(ResumeItem config, PanoramaColorScheme colors, Function0 onPlay, Function0 onPause,
            Function0 onNext, Function0 onPrevious, Function0 onStop, int changed) {
        this.config = config;
        this.colors = colors;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.onStop = onStop;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
        ResumeItem config = this.config;
        PanoramaColorScheme colors = this.colors;
        Function0 onPrevious = this.onPrevious;
        Function0 onStop = this.onStop;
        ComposeDialogs.ItemActionsDialog(config, colors, this.onPlay, onPause, onNext, onPrevious, onStop, composer,
                updateChangedFlags);
        return Unit.INSTANCE;
    }
}
