/*
 * Captures every argument of a PanoramaComposables.drawSection call so the section can be composed
 * again by invoking this object with a Composer. The arguments are the module, UI state, layout,
 * colour scheme, loading flag, five callbacks, artwork tone, view model and the
 * HomePanoramaCallbacks bundle. The same values go out on every invoke; only the Composer differs
 * between calls.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentInvoker implements Function2 {
    public final HomeModule viewState;
    public final HomePanoramaUiState actions;
    public final PanoramaLayout state;
    public final ColorScheme header;
    public final boolean loading;
    /**
     * onRefresh and onRetry share the Function0 shape, so the compiler cannot catch the two being
     * swapped in the constructor call.
     */
    public final Function0 onRefresh;
    public final Function0 onRetry;
    public final HomeArtworkTone panelState;
    public final Function1 onOpen;
    public final PanoramaViewModel flow;
    public final HomePanoramaCallbacks callbacks;
    public final Function1 onLeft;
    public final Function1 onRight;

    public ScreenContentInvoker(HomeModule homeModule, HomePanoramaUiState homePanoramaUiState, PanoramaLayout panoramaLayout, ColorScheme colorScheme, boolean loading, Function0 onRefresh, Function0 onRetry, HomeArtworkTone homeArtworkTone, Function1 onOpen, PanoramaViewModel panoramaViewModel, HomePanoramaCallbacks homePanoramaCallbacks, Function1 onLeft, Function1 onRight, int changed) {
        this.viewState = homeModule;
        this.actions = homePanoramaUiState;
        this.state = panoramaLayout;
        this.header = colorScheme;
        this.loading = loading;
        this.onRefresh = onRefresh;
        this.onRetry = onRetry;
        this.panelState = homeArtworkTone;
        this.onOpen = onOpen;
        this.flow = panoramaViewModel;
        this.callbacks = homePanoramaCallbacks;
        this.onLeft = onLeft;
        this.onRight = onRight;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        // The flags come from a fixed constant passed through updateChangedFlags, not from the
        // changed value handed to invoke, so every replay sends drawSection the same flags.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(102236161);
        HomeModule homeModule = this.viewState;
        HomePanoramaUiState homePanoramaUiState = this.actions;
        PanoramaLayout panoramaLayout = this.state;
        ColorScheme colorScheme = this.header;
        boolean loading = this.loading;
        Function0 onRefresh = this.onRefresh;
        Function0 onRetry = this.onRetry;
        HomeArtworkTone homeArtworkTone = this.panelState;
        Function1 onOpen = this.onOpen;
        PanoramaViewModel panoramaViewModel = this.flow;
        HomePanoramaCallbacks homePanoramaCallbacks = this.callbacks;
        Function1 onLeft = this.onLeft;
        Function1 onRight = this.onRight;
        // The argument order follows the constructor, not the field names: viewState carries the
        // HomeModule, actions the UI state, header the colour scheme and flow the view model.
        PanoramaComposables.drawSection(homeModule, homePanoramaUiState, panoramaLayout, colorScheme, loading, onRefresh, onRetry, homeArtworkTone, onOpen, panoramaViewModel, homePanoramaCallbacks, onLeft, onRight, composerImpl, $changed);
        return Unit.INSTANCE;
    }
}
