/*
 * Runs as the body of a disposable effect for a lazy layout. When invoked with the effect scope,
 * it builds a PrefetchHandleProvider from the item content factory, the subcompose layout state
 * and the prefetch scheduler, installs it on the prefetch state, and returns the disposal object
 * for that state.
 */
package app.compose.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt$LazyLayout$2$invoke$lambda$5$lambda$4$$inlined$onDispose$1;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider;
import androidx.compose.foundation.lazy.layout.PrefetchScheduler;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.layout.SubcomposeLayoutState;

import kotlin.jvm.functions.Function1;

public final class LazyLayoutPrefetchDisposable implements Function1 {
    public final LazyLayoutPrefetchState prefetchState;
    public final LazyLayoutItemContentFactory itemContentFactory;
    public final SubcomposeLayoutState subcomposeState;
    public final PrefetchScheduler prefetchScheduler;

    public LazyLayoutPrefetchDisposable(LazyLayoutPrefetchState prefetchState, LazyLayoutItemContentFactory itemContentFactory, SubcomposeLayoutState subcomposeState, PrefetchScheduler prefetchScheduler) {
        this.prefetchState = prefetchState;
        this.itemContentFactory = itemContentFactory;
        this.subcomposeState = subcomposeState;
        this.prefetchScheduler = prefetchScheduler;
    }

    @Override
    public final Object invoke(Object value) {
        DisposableEffectScope scope;
        SubcomposeLayoutState subcomposeState;
        PrefetchScheduler prefetchScheduler;
        LazyLayoutItemContentFactory itemContentFactory;
        PrefetchHandleProvider handleProvider;
        LazyLayoutPrefetchState prefetchState;

        // The argument must be a DisposableEffectScope, or the cast throws ClassCastException.
        scope = (DisposableEffectScope) value;
        subcomposeState = this.subcomposeState;
        prefetchScheduler = this.prefetchScheduler;
        itemContentFactory = this.itemContentFactory;
        // A new provider is built on each invocation, so each run of the effect hands the prefetch
        // state its own provider.
        handleProvider = new PrefetchHandleProvider(itemContentFactory, subcomposeState, prefetchScheduler);
        prefetchState = this.prefetchState;
        prefetchState.setPrefetchHandleProvider$foundation_release(handleProvider);
        // The returned disposal object is built around the same prefetch state, so its dispose
        // step acts on the state this call configured.
        return new LazyLayoutKt$LazyLayout$2$invoke$lambda$5$lambda$4$$inlined$onDispose$1(prefetchState);
    }
}
