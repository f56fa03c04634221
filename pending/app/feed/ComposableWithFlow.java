/*
 * Restart lambda for PlayerComposables.playerOverlay. It stores the cache holder, the skip flag,
 * the capabilities, the episode flag, the play-result callback and the skip-intro event flow, then
 * passes them with the runtime's composer on every invocation.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.SharedFlow;

public final class ComposableWithFlow implements Function2 {
    public final CacheHolder cacheHolder;
    public final boolean showSkip;
    public final PanoramaActions capabilities;
    public final boolean isEpisode;
    public final Function1 onNewPlayResult;
    public final SharedFlow skipIntroEvents;

    public ComposableWithFlow(
        final CacheHolder cacheHolder,
        final boolean showSkip,
        final PanoramaActions capabilities,
        final boolean isEpisode,
        final Function1 onNewPlayResult,
        final SharedFlow skipIntroEvents,
        final int n
    ) {
        // All six arguments are kept as references, so each replay hands playerOverlay the same
        // SharedFlow instance and callback instead of new ones.
        this.cacheHolder = cacheHolder;
        this.showSkip = showSkip;
        this.capabilities = capabilities;
        this.isEpisode = isEpisode;
        this.onNewPlayResult = onNewPlayResult;
        this.skipIntroEvents = skipIntroEvents;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        int scope = ((Number)p1).intValue();
        // Unlike the other wrappers, which OR a stored changed value with 1, this one always
        // passes updateChangedFlags(1). Only the force bit is set, and no stability information
        // about the arguments reaches playerOverlay.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        CacheHolder cacheHolder = this.cacheHolder;
        boolean showSkip = this.showSkip;
        PanoramaActions capabilities = this.capabilities;
        boolean isEpisode = this.isEpisode;
        Function1 onNewPlayResult = this.onNewPlayResult;
        SharedFlow skipIntroEvents = this.skipIntroEvents;
        PlayerComposables.playerOverlay(cacheHolder, showSkip, capabilities, isEpisode, onNewPlayResult, skipIntroEvents, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
